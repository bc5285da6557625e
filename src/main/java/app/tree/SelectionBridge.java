/*
 * Mirrors node selection in a view graph onto a GraphTreeSelectionModel. Selection events, and
 * graph events of type 6, turn a node into a tree path made of its hierarchy path plus the node
 * itself. That path is then added to or removed from the tree selection, according to whether the
 * node is selected now. Graph events of type 12 and 13 open and close a batch. Inside a batch,
 * paths collect in two pending sets that are applied together when the outermost batch closes.
 */
package app.tree;

import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Node;
import app.view.ViewGraph;
import app.view.ViewSelectionEvent;
import app.view.ViewSelectionListener;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

class SelectionBridge
  implements ViewSelectionListener, GraphListener
{
  /**
   * Number of open batches; while it is above zero, path changes are deferred.
   */
  int selectionDepth;
  /**
   * A path sits in at most one of the two pending sets, since adding it to one removes it from the
   * other; the last change for a path wins.
   */
  Collection pendingAdded;
  Collection pendingRemoved;
  private final GraphTreeSelectionModel tree;

  SelectionBridge(GraphTreeSelectionModel tree)
  {
    this.tree = tree;
    this.selectionDepth = 0;
    this.pendingAdded = new HashSet();
    this.pendingRemoved = new HashSet();
  }

  public void onGraph2DSelectionEvent(ViewSelectionEvent e) {
    boolean enter = HierarchyManager.strictMode;
    if ((e.getSubject() instanceof Node)) {
      Node n = (Node)e.getSubject();
      TreePath tp = 
        new TreePath(this.tree.hierarchy.getPath(n))
        .pathByAddingChild(n);
      if (e.getGraph().isSelected(n)) {
        if (this.selectionDepth > 0) {
          this.pendingAdded.add(tp);
          this.pendingRemoved.remove(tp);
          if (!enter) return;
        }
        this.tree.addSelectionPath(tp);
        if (!enter) return;
      }
      if (this.selectionDepth > 0) {
        this.pendingRemoved.add(tp);
        this.pendingAdded.remove(tp);
        if (!enter) return;
      }
      this.tree.removeSelectionPath(tp);
    }
  }

  public void onGraphEvent(GraphEvent evt) {
    boolean enter = HierarchyManager.strictMode;
    if (evt.getType() == 12) {
      this.selectionDepth += 1;
      if (!enter) return;
    }
    if (evt.getType() == 13) {
      this.selectionDepth -= 1;
      // Only the close that brings the depth back to zero flushes. For example, events 12, 12, 13
      // leave the depth at 1 and apply nothing; the next 13 reaches 0 and applies both sets.
      if (this.selectionDepth != 0) {
        return;
      }
      // Both sets pass through normalizePaths before being applied, additions first and then
      // removals.
      this.tree.normalizePaths(this.pendingAdded);
      if (!this.pendingAdded.isEmpty()) {
        this.tree.addSelectionPaths(
          (TreePath[])this.pendingAdded
          .toArray(new TreePath[this.pendingAdded
          .size()]));
        this.pendingAdded.clear();
      }
      this.tree.normalizePaths(this.pendingRemoved);
      if (this.pendingRemoved.isEmpty()) {
        return;
      }
      this.tree.removeSelectionPaths(
        (TreePath[])this.pendingRemoved
        .toArray(new TreePath[this.pendingRemoved
        .size()]));
      this.pendingRemoved.clear();
      if (!enter) return;
    }
    if (evt.getType() == 6) {
      Node n = (Node)evt.getData();
      ViewGraph model = (ViewGraph)n.getGraph();

      TreePath tp = 
        new TreePath(this.tree.hierarchy.getPath(n))
        .pathByAddingChild(n);
      if (model.isSelected(n))
      {
        if (this.selectionDepth > 0) {
          this.pendingAdded.add(tp);
          this.pendingRemoved.remove(tp);
          if (!enter) return;
        }
        this.tree.addSelectionPath(tp);
        if (!enter) return;
      }
      if (this.selectionDepth > 0) {
        this.pendingRemoved.add(tp);
        this.pendingAdded.remove(tp);
        if (!enter) return;
      }
      this.tree.removeSelectionPath(tp);
    }
  }
}
