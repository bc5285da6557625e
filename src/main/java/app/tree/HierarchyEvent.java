package app.tree;

import app.graph.Node;

/**
 * Types: 0 node created, 1 node removed, 2 node changed, 3 nodes moved into another group (the
 * subject is a NodeList, the previous parent the group node they left, null for the root graph),
 * 10 a batch opens, 11 it closes.
 */
class HierarchyEvent
{
  private final int type;
  private final Object subject;
  private final Node previousParent;

  HierarchyEvent(int type, Object subject, Node previousParent)
  {
    this.type = type;
    this.subject = subject;
    this.previousParent = previousParent;
  }

  int getType()
  {
    return this.type;
  }

  Object getSubject()
  {
    return this.subject;
  }

  Node getPreviousParent()
  {
    return this.previousParent;
  }
}
