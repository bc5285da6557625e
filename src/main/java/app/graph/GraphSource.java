package app.graph;

/**
 * The source of a node state change.
 */
public interface GraphSource
{
}
