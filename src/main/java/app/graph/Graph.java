package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes in creation order, and the listeners told of each change.
 */
public class Graph
{
  private final List nodes = new ArrayList();
  private final List listeners = new ArrayList();

  public Node createNode()
  {
    Node node = new Node(this);
    this.nodes.add(node);
    fireGraphEvent(0, node);
    return node;
  }

  /**
   * The listeners hear of the removal after the node has left nodes(), while it still answers
   * this graph; then it belongs to no graph.
   */
  public void removeNode(Node node)
  {
    this.nodes.remove(node);
    fireGraphEvent(1, node);
    node.graph = null;
  }

  /**
   * Moves node from its graph to the end of this one. The graph it leaves reports no removal.
   */
  public void moveIn(Node node)
  {
    node.graph.nodes.remove(node);
    node.graph = this;
    this.nodes.add(node);
    fireGraphEvent(6, node);
  }

  public Iterator nodes()
  {
    return new NodeCursor(this.nodes);
  }

  public void addGraphListener(GraphListener listener)
  {
    this.listeners.add(listener);
  }

  public void removeGraphListener(GraphListener listener)
  {
    this.listeners.remove(listener);
  }

  /**
   * Opens a batch of changes; firePostEvent closes it.
   */
  public void firePreEvent()
  {
    fireGraphEvent(12, null);
  }

  public void firePostEvent()
  {
    fireGraphEvent(13, null);
  }

  protected void fireGraphEvent(int type, Object data)
  {
    GraphEvent event = new GraphEvent(type, data);
    GraphListener[] listener = (GraphListener[])this.listeners.toArray(
      new GraphListener[this.listeners.size()]);
    for (int i = 0; i < listener.length; i++) {
      listener[i].onGraphEvent(event);
    }
  }
}
