package app.tree;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A TreeModelEvent held back while a batch is open. Kind 1 is an insert, 0 a removal, 2 a change.
 */
class PendingEvent
{
  final TreeModelEvent event;
  private final byte kind;

  PendingEvent(TreeModelEvent event, byte kind)
  {
    this.event = event;
    this.kind = kind;
  }

  void fire(List listeners)
  {
    TreeModelListener[] listener = (TreeModelListener[])listeners.toArray(
      new TreeModelListener[listeners.size()]);
    for (int i = 0; i < listener.length; i++) {
      if (this.kind == 1) {
        listener[i].treeNodesInserted(this.event);
      }
      else if (this.kind == 0) {
        listener[i].treeNodesRemoved(this.event);
      }
      else {
        listener[i].treeNodesChanged(this.event);
      }
    }
  }
}
