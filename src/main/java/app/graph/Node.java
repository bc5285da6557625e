package app.graph;

import app.view.ViewGraph;

/**
 * A node of one graph at a time. It keeps its identity when it moves to another graph.
 */
public class Node
{
  Graph graph;

  Node(Graph graph)
  {
    this.graph = graph;
  }

  /**
   * The graph that holds this node, or null once it has been removed.
   */
  public Graph getGraph()
  {
    return this.graph;
  }

  /**
   * A node of a ViewGraph shows its label text.
   */
  public String toString()
  {
    if (this.graph instanceof ViewGraph) {
      return ((ViewGraph)this.graph).getLabelText(this);
    }
    return super.toString();
  }
}
