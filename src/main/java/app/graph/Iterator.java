package app.graph;

/**
 * Walks nodes: node() is valid while ok() answers true, next() moves on.
 */
public interface Iterator
{
  boolean ok();

  Node node();

  void next();
}
