/*
 * Carries tree selection changes back to the view graphs. For each changed path that ends in a
 * node, an added path selects the node and a removed path deselects it. Unless the selection model
 * is extending, selecting a node first clears every other selected node in that graph. Each graph
 * whose selection changed gets updateViews called once at the end.
 */
package app.tree;

import app.graph.Node;
import app.graph.NodeCursor;
import app.view.ViewGraph;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

class SelectionSyncListener
  implements TreeSelectionListener
{
  private final GraphTreeSelectionModel tree;

  SelectionSyncListener(GraphTreeSelectionModel tree)
  {
    this.tree = tree;
  }

  public void valueChanged(TreeSelectionEvent evt) {
    boolean enter = HierarchyManager.strictMode;
    TreePath[] paths = evt.getPaths();
    // A set, so a graph touched by several paths is refreshed only once.
    Set modelSelection = new HashSet();

    for (int i = 0; i < paths.length; i++) {
      TreePath path = paths[i];
      Object lastPathComponent = path.getLastPathComponent();
      boolean isNode = lastPathComponent instanceof Node;
      if (enter) {
        break;
      }if (isNode) {
        Node node = (Node)lastPathComponent;
        ViewGraph model = (ViewGraph)node.getGraph();
        if (model != null)
          if (evt.isAddedPath(path))
          {
            // A node already in the wanted state is skipped, and its graph is not marked for
            // refresh.
            if (!model.isSelected(node)) {
              if (!this.tree.extending) {
                for (NodeCursor cursor = model
                  .selectedNodes(); cursor
                  .ok(); cursor.next()) {
                  model.setSelected(cursor
                    .node(), false);
                  if (enter) {
                    break;
                  }
                }
              }
              model.setSelected(node, true);
              modelSelection.add(model);
            }
          }
          else if (model.isSelected(node)) {
            model.setSelected(node, false);
            modelSelection.add(model);
          }
      }
    }
    if (modelSelection.size() > 0)
      for (Iterator it = modelSelection
        .iterator(); it
        .hasNext(); ) {
        ((ViewGraph)it
          .next()).updateViews();
        if (enter) break;
      }
  }
}
