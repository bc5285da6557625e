package app.graph;

import java.util.Collection;

/**
 * Walks a copy of the nodes it was made from, so the walk stays valid while they change.
 */
public class NodeCursor
  implements Iterator
{
  private final Object[] nodes;
  private int index;

  public NodeCursor(Collection nodes)
  {
    this.nodes = nodes.toArray();
  }

  public boolean ok()
  {
    return this.index < this.nodes.length;
  }

  public Node node()
  {
    return (Node)this.nodes[this.index];
  }

  public void next()
  {
    this.index += 1;
  }
}
