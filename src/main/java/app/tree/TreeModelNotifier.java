/*
 * Turns hierarchy events into Swing TreeModelEvents for the listeners of a HierarchyTreeModel.
 * Events of type 10 and 11 open and close a batch; while nestingDepth is above zero, each event is
 * stored as a PendingEvent instead of being fired. When the outermost batch closes, the index is
 * rebuilt. A single pending event is then fired as recorded, while several are folded into one
 * structure change at their nearest common ancestor graph or the root. Moves and sorted
 * reorderings are reported as a removal followed by an insertion.
 */
package app.tree;

import app.graph.Graph;
import app.graph.Iterator;
import app.graph.Node;
import app.graph.NodeList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class TreeModelNotifier
  implements HierarchyListener
{

  /**
   * Events held back while a batch is open, kept in arrival order; the flush clears the list.
   */
  private List pending;
  /**
   * Open batch count; each type 10 event raises it and each type 11 event lowers it.
   */
  private int nestingDepth;
  private final HierarchyTreeModel model;

  public void dispatch(HierarchyEvent e)
  {
    boolean enter = HierarchyManager.strictMode;

    // with the strict flag set, each case runs on into the next one
    switch (e.getType()) {
    case 10:
      this.nestingDepth += 1;
      if (!enter) return;
    case 11:
    {
      // For example, events 10, 10, 11 leave the depth at 1 and do nothing more; the second 11
      // brings it to 0, which rebuilds the index and flushes.
      this.nestingDepth -= 1;
      if (this.nestingDepth != 0) return;
      this.model.rebuildIndex();

      done: {
        batched: {
          if (this.pending.size() > 1) {
            // many pending changes are reported as a single structure change
            if (this.pending.size() > 500) {
              // Above 500 pending events, the whole tree from the root is reported changed without
              // searching for a common ancestor.
              fireStructureChanged(
                new TreeModelEvent(this, new Object[] { this.model.getRoot() }));
              if (!enter) break batched;
            }
            merge: {
              // common narrows to the nearest common ancestor of the graphs of the nodes that end
              // the pending paths, skipping nodes with no graph. A path ending in anything other
              // than a node switches to the root graph at once. For example, nodes in graphs A and
              // B give their nearest common ancestor.
              Graph common = null;
              for (int i = 0; i < this.pending.size(); i++) {
                Object tn = ((PendingEvent)this.pending.get(i)).event.getTreePath().getLastPathComponent();
                if (enter) break merge;
                if (tn instanceof Node) {
                  Graph requiredGroup = ((Node)tn).getGraph();
                  if (common == null) {
                    common = requiredGroup;
                  }
                  else if (requiredGroup != null) {
                    common = this.model.hierarchy.getNearestCommonAncestor(
                      common, requiredGroup);
                  }
                }
                else {
                  common = this.model.hierarchy.getRootGraph();
                  break;
                }
              }
              // Without a common graph, the change is reported from the root.
              if (common != null) {
                Object[] commonPath = this.model.hierarchy.getPath(common);
                TreePath treePath = new TreePath(commonPath);
                fireStructureChanged(
                  new TreeModelEvent(this, treePath));
              }
              else {
                fireStructureChanged(
                  new TreeModelEvent(this, new Object[] { this.model.getRoot() }));
              }
              break batched;
            }
          }
          // Reached with zero or one pending event, which is fired exactly as recorded.
          for (int i = 0; i < this.pending.size(); i++) {
            ((PendingEvent)
              this.pending.get(i)).fire(this.model.listeners);
            if (enter) break done;
          }
        }
        this.pending.clear();

        this.model.afterUpdate();
      }
      if (!enter) return;
    }
    // Insertion: the event holds the node's hierarchy path, the model's insertion index and the
    // node; it fires at once outside a batch and is queued with kind 1 inside one.
    case 0:
    {
      Node n = (Node)e.getSubject();
      Object[] path = this.model.hierarchy.getPath(n);
      int[] cif = { HierarchyTreeModel.insertionIndex(this.model, n) };
      TreeModelEvent event = new TreeModelEvent(this, path, cif, new Object[] { n });
      if (this.nestingDepth == 0) {
        fireNodesInserted(event);
        if (!enter) return;
      }
      this.pending.add(new PendingEvent(event,
        (byte)1));
      if (!enter) return;
    }
    case 1:
    {
      Node n = (Node)e.getSubject();
      Object[] path = this.model.hierarchy.getPath(n);
      int[] cif = { HierarchyTreeModel.removalIndex(this.model, n) };

      // The removal index is taken before the node's entry leaves indexCache.
      this.model.indexCache.remove(n);
      TreeModelEvent event = new TreeModelEvent(this, path, cif, new Object[] { n });
      if (this.nestingDepth == 0) {
        fireNodesRemoved(event);
        if (!enter) return;
      }
      this.pending.add(new PendingEvent(event, (byte)0));
      if (!enter) return;
    }
    // Type 4 matters only in a sorted model, where it goes on to the reorder handling below;
    // otherwise it is ignored.
    case 4:
      if (!HierarchyTreeModel.isSorted(this.model)) return;
    case 2:
    {
      Node n = (Node)e.getSubject();
      Object[] path = this.model.hierarchy.getPath(n);
      int[] cif = new int[1];
      Object[] children = new Object[1];
      // Unsorted, a change at the node's current index is reported. Sorted, the node is reported
      // removed at removalIndex and then inserted at insertionIndex.
      if (!HierarchyTreeModel.isSorted(this.model))
      {
        cif[0] = HierarchyTreeModel.indexOf(this.model, n);
        children[0] = n;
        TreeModelEvent changed = new TreeModelEvent(this, path, cif, children);
        if (this.nestingDepth == 0) {
          fireNodesChanged(changed);
          if (!enter) return;
        }
        this.pending.add(new PendingEvent(changed, (byte)2));
        if (!enter) return;
      }
      // the node is removed and inserted again
      this.model.prepareRemoval(n);
      cif[0] = HierarchyTreeModel.removalIndex(this.model, n);
      children[0] = n;
      TreeModelEvent removed = new TreeModelEvent(this, path, cif, children);
      removal: {
        if (this.nestingDepth == 0) {
          fireNodesRemoved(removed);
          if (!enter) break removal;
        }
        this.pending.add(new PendingEvent(removed, (byte)0));
      }
      int[] insertCif = { HierarchyTreeModel.insertionIndex(this.model, n) };
      TreeModelEvent inserted = new TreeModelEvent(this, path, insertCif, new Object[] { n });
      if (this.nestingDepth == 0) {
        fireNodesInserted(inserted);
        // Outside a batch afterUpdate runs right after the insertion fires; inside one it waits
        // for the flush.
        this.model.afterUpdate();
        if (!enter) return;
      }
      this.pending.add(new PendingEvent(inserted, (byte)1));
      if (!enter) return;
    }
    // Moves a list of nodes: each node is first reported removed under the path built from the
    // previous parent, then reported inserted under the path of the list's first node.
    case 3:
    case 8:
    {
      NodeList sub = (NodeList)e.getSubject();

      Object[] path = this.model
        .hierarchy.getParentPath(e.getPreviousParent(), true);
      Iterator nodes = sub.nodes();
      int more = 0;
      removal: {
        while (nodes.ok()) {
          Node n = nodes.node();
          this.model.prepareRemoval(n);
          int[] cif = { HierarchyTreeModel.removalIndex(this.model, n) };
          TreeModelEvent event = new TreeModelEvent(this, path, cif, new Object[] { n });
          // more holds the depth here, so zero means fire now and anything else means queue.
          more = this.nestingDepth;
          if (enter) break removal;
          if (more == 0) {
            fireNodesRemoved(event);
          }
          else {
            this.pending.add(new PendingEvent(event,
              (byte)0));
          }

          nodes.next();
        }
        path = this.model.hierarchy.getPath(sub.firstNode());
        nodes = sub.nodes();
        // From here on, more only says whether the iterator still has a node.
        more = nodes.ok() ? 1 : 0;
      }
      while (more != 0) {
        Node n = nodes.node();
        int[] cif = { HierarchyTreeModel.insertionIndex(this.model, n) };
        TreeModelEvent event = new TreeModelEvent(this, path, cif, new Object[] { n });
        insertion: {
          if (this.nestingDepth == 0) {
            fireNodesInserted(event);
            this.model.afterUpdate();
            if (!enter) break insertion;
          }
          this.pending.add(new PendingEvent(event, (byte)
            1));
        }
        // A node with an inner graph brings its contents along, so each descendant is reported as
        // inserted too.
        if (this.model.hierarchy.hasInnerGraph(n))
          queueSubtree(n);
        nodes.next();

        if (enter) {
          return;
        }
        more = nodes.ok() ? 1 : 0;
      }
      return;
    }
    default:
      return;
    }
  }

  /**
   * Reports each node of parent's inner graph as inserted under that graph's path, at the model's
   * index for it, recursing depth first into nested inner graphs; events fire at once outside a
   * batch and are queued inside one.
   */
  private void queueSubtree(Node parent)
  {
    boolean enter = HierarchyManager.strictMode;
    Graph inner = this.model.hierarchy.getInnerGraph(parent);
    Object[] innerPath = this.model.hierarchy.getPath(inner);
    int[] cif = new int[1];
    Object[] children = new Object[1];

    Iterator i = inner.nodes();
    while (i.ok()) {
      Node child = i.node();
      cif[0] = HierarchyTreeModel.indexOf(this.model, child);
      children[0] = child;

      TreeModelEvent event = new TreeModelEvent(this, innerPath, cif, children);
      queued: {
        if (this.nestingDepth == 0) {
          fireNodesInserted(event);
          if (!enter) break queued;
        }
        this.pending.add(new PendingEvent(event,
          (byte)1));
      }
      if (this.model.hierarchy.hasInnerGraph(child)) {
        queueSubtree(child);
      }
      i.next();
      if (enter) break;
    }
  }

  TreeModelNotifier(HierarchyTreeModel model)
  {
    this.model = model;
    this.pending = new ArrayList();
  }

  /**
   * Listeners are copied into a fresh array first, so a listener that changes the list during a
   * call does not disturb this loop; a null or empty list fires nothing.
   */
  private void fireNodesInserted(TreeModelEvent tme) {
    boolean enter = HierarchyManager.strictMode;
    if ((this.model.listeners != null) && 
      (!this.model.listeners.isEmpty())) {
      TreeModelListener[] listener = new TreeModelListener[this.model.listeners.size()];
      this.model.listeners.toArray(listener);

      for (int i = 0; i < listener.length; i++) {
        listener[i].treeNodesInserted(tme); if (enter) break;
      }
    }
  }

  /**
   * Same snapshot pattern, calling treeNodesChanged.
   */
  private void fireNodesChanged(TreeModelEvent tme) {
    boolean enter = HierarchyManager.strictMode;
    if ((this.model.listeners != null) && 
      (!this.model.listeners.isEmpty())) {
      TreeModelListener[] listener = new TreeModelListener[this.model.listeners.size()];
      this.model.listeners.toArray(listener);

      for (int i = 0; i < listener.length; i++) {
        listener[i].treeNodesChanged(tme); if (enter) break;
      }
    }
  }

  /**
   * Same snapshot pattern, calling treeStructureChanged.
   */
  private void fireStructureChanged(TreeModelEvent tme) {
    boolean enter = HierarchyManager.strictMode;
    if ((this.model.listeners != null) && 
      (!this.model.listeners.isEmpty())) {
      TreeModelListener[] listener = new TreeModelListener[this.model.listeners.size()];
      this.model.listeners.toArray(listener);

      for (int i = 0; i < listener.length; i++) {
        listener[i].treeStructureChanged(tme); if (enter) break;
      }
    }
  }

  /**
   * Same snapshot pattern, calling treeNodesRemoved.
   */
  private void fireNodesRemoved(TreeModelEvent tme) {
    boolean enter = HierarchyManager.strictMode;
    if ((this.model.listeners != null) && 
      (!this.model.listeners.isEmpty())) {
      TreeModelListener[] listener = new TreeModelListener[this.model.listeners.size()];
      this.model.listeners.toArray(listener);

      for (int i = 0; i < listener.length; i++) {
        listener[i].treeNodesRemoved(tme); if (enter) break;
      }
    }
  }
}
