/*
 * Copies a node collection into a list; nodes() walks a snapshot, and firstNode answers null when
 * the list is empty.
 */
package app.graph;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of nodes.
 */
public class NodeList extends ArrayList
{
  public NodeList(Collection nodes)
  {
    super(nodes);
  }

  public Iterator nodes()
  {
    return new NodeCursor(this);
  }

  public Node firstNode()
  {
    return isEmpty() ? null : (Node)get(0);
  }
}
