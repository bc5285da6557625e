package app.tree;

import app.graph.Node;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a node by its label text; an expanded group node shows a CollapseIcon. The root graph has
 * no text.
 */
class HierarchyTreeCellRenderer extends DefaultTreeCellRenderer
{
  private final Icon collapseIcon = new CollapseIcon();

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
    boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (!(value instanceof Node)) {
      setText("");
    }
    else if (expanded && !leaf) {
      setIcon(this.collapseIcon);
    }
    return this;
  }
}
