package app.tree;

import app.graph.Node;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * The tree's selection, kept in step both ways with the selection of the hierarchy's ViewGraphs.
 */
class GraphTreeSelectionModel extends DefaultTreeSelectionModel
{
  final HierarchyManager hierarchy;
  private final SelectionBridge bridge;
  private final SelectionSyncListener sync;
  /**
   * True while paths are added to the selection, false while it is replaced.
   */
  boolean extending;

  GraphTreeSelectionModel(HierarchyManager hierarchy)
  {
    this.hierarchy = hierarchy;
    this.bridge = new SelectionBridge(this);
    this.sync = new SelectionSyncListener(this);
    hierarchy.addSelectionBridge(this.bridge);
    addTreeSelectionListener(this.sync);
  }

  public void addSelectionPaths(TreePath[] paths)
  {
    boolean was = this.extending;
    this.extending = true;
    try {
      super.addSelectionPaths(paths);
    }
    finally {
      this.extending = was;
    }
  }

  /**
   * Drops the paths whose node has left the hierarchy.
   */
  void normalizePaths(Collection paths)
  {
    for (Iterator it = paths.iterator(); it.hasNext(); ) {
      Node node = (Node)((TreePath)it.next()).getLastPathComponent();
      if (node.getGraph() == null || HierarchyManager.getInstance(node.getGraph()) != this.hierarchy) {
        it.remove();
      }
    }
  }

  void dispose()
  {
    this.hierarchy.removeSelectionBridge(this.bridge);
    removeTreeSelectionListener(this.sync);
  }
}
