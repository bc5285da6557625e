/*
 * Swing tree view over a HierarchyManager. It uses a HierarchyTreeModel unless another model is
 * given, and installs a selection model and cell renderer bound to the same hierarchy. Editing is
 * turned on only when the hierarchy's root graph is a ViewGraph. release detaches the
 * hierarchy-backed model and selection model and disposes them.
 */
package app.tree;

import app.view.ViewGraph;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;

public class GraphTree extends JTree
{
  public GraphTree(HierarchyManager tree)
  {
    this(tree, new HierarchyTreeModel(tree));
  }

  public GraphTree(HierarchyManager tree, TreeModel model) {
    super(model);
    setLargeModel(true);
    setSelectionModel(new GraphTreeSelectionModel(tree));
    setCellRenderer(new HierarchyTreeCellRenderer());
    if ((tree.getRootGraph() instanceof ViewGraph)) {
      setEditable(true);
      setCellEditor(new DefaultTreeCellEditor(this, new DefaultTreeCellRenderer()));
    }
    setLargeModel(true);
  }

  public void release()
  {
    if ((getModel() instanceof HierarchyTreeModel)) {
      HierarchyTreeModel model = (HierarchyTreeModel)getModel();
      // The empty model goes in before dispose, so the tree has already let go of the model being
      // disposed.
      setModel(new DefaultTreeModel(null));
      model.dispose();
    }
    if ((getSelectionModel() instanceof GraphTreeSelectionModel)) {
      GraphTreeSelectionModel selectionModel = (GraphTreeSelectionModel)getSelectionModel();
      setSelectionModel(new DefaultTreeSelectionModel());
      selectionModel.dispose();
    }
  }
}
