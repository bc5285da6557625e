/*
 * Bounds feature for a GroupShape. Bounds and margins come from the shape's label model when one
 * is set, and new border insets are passed on to the shape. The feature is available only when
 * auto bounds are on and the shape is not closed. When the shape turns active with keepPosition,
 * setActive records how far the shape reaches past its label-model bounds on each side, then
 * updates the label model.
 */
package app.tree;

import app.geom.Insets;
import app.graph.Node;

import java.awt.geom.Rectangle2D;

final class NodeBounds
  implements BoundsFeature
{
  final GroupShape owner;

  public NodeBounds(GroupShape owner)
  {
    this.owner = owner;
  }

  public void setActive(boolean keepPosition) {
    boolean enter = HierarchyManager.strictMode;
    // Overflows are measured only on a switch from inactive to active with keepPosition true, and
    // only for an open shape whose node passes isInvalidNode; in every other case the flag is
    // simply set.
    if (!this.owner.active && keepPosition) {
      if (!this.owner.isClosed() && !isInvalidNode()) {
        LabelModel labelModel = this.owner.labelModel;
        Rectangle2D layoutBounds = labelModel.getBounds(this.owner);
        double rm = layoutBounds.getX() + layoutBounds.getWidth();
        double bm = layoutBounds.getY() + layoutBounds.getHeight();
        // Each overflow is how far the shape passes the layout bounds on that side, or 0. For
        // example, x plus width of 120 against a right edge rm of 100 gives a right overflow of 20.
        this.owner.rightOverflow = this.owner.x + this.owner.width > rm ? this.owner.x + this.owner.width - rm : 0.0D;
        this.owner.topOverflow = this.owner.y < layoutBounds.getY() ? layoutBounds.getY() - this.owner.y : 0.0D;
        this.owner.bottomOverflow = this.owner.y + this.owner.height > bm ? this.owner.y + this.owner.height - bm : 0.0D;
        this.owner.leftOverflow = this.owner.x < layoutBounds.getX() ? layoutBounds.getX() - this.owner.x : 0.0D;
        this.owner.active = keepPosition;
        labelModel.update(this.owner);
        if (!enter) return;
      }
      this.owner.active = keepPosition;
      if (!enter) return;
    }
    this.owner.active = keepPosition;
  }

  public boolean isAvailable() {
    return (this.owner.isAutoBoundsEnabled()) && (!this.owner.isClosed());
  }

  public Rectangle2D getBounds() {
    LabelModel labelModel = this.owner.labelModel;
    if (labelModel != null) {
      return labelModel.getBounds(this.owner);
    }
    // In java.awt.geom a rectangle with negative width and height counts as empty; calcBounds
    // receives it in that state.
    Rectangle2D.Double defaultBounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
    this.owner.calcBounds(defaultBounds);
    return defaultBounds;
  }

  public void setBounds(Insets bounds)
  {
    this.owner.setBorderInsets(bounds);
  }

  public Insets getMargins() {
    LabelModel labelModel = this.owner.labelModel;
    if (labelModel != null) {
      return labelModel.getInsets(this.owner);
    }
    // Without a label model the margins are zero on all four sides.
    return new Insets(0.0D, 0.0D, 0.0D, 0.0D);
  }

  /**
   * A node counts as invalid when it is missing, when its graph has no HierarchyManager, or when
   * its children cursor in that hierarchy starts with no element.
   */
  private boolean isInvalidNode() {
    Node n = this.owner.getNode();
    if (n == null) {
      return true;
    }
    HierarchyManager hierarchy = getHierarchy();
    if ((hierarchy == null) || (!hierarchy.getChildren(n).ok()))
    {
      return true;
    }return false;
  }

  private HierarchyManager getHierarchy() {
    Node node = this.owner.getNode();
    if (node == null) {
      return null;
    }
    return HierarchyManager.getInstance(node.getGraph());
  }
}
