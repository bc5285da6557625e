package app.tree;

import app.geom.Insets;
import app.graph.Node;

import java.awt.geom.Rectangle2D;

/**
 * Bounds feature of a GroupShape. It reads bounds and margins through the owner's LabelModel and
 * records overflow when the shape is activated.
 */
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
    // Overflow is recorded only when switching from inactive to active with keepPosition set, and
    // only for an open group whose node has children.
    if (!GroupShape.isActive(this.owner) && keepPosition) {
      if (!this.owner.isClosed() && !isInvalidNode()) {
        LabelModel nodeRealizer = GroupShape.accessSupport(this.owner).labelModel;
        Rectangle2D layoutBounds = nodeRealizer.getBounds(this.owner);
        double rm = layoutBounds.getX() + layoutBounds.getWidth();
        double bm = layoutBounds.getY() + layoutBounds.getHeight();
        // Each overflow is how far the shape passes the layout bounds on that side, or 0. For
        // example, readLeft plus readSpanX of 120 against a right edge rm of 100 gives a right
        // overflow of 20.
        GroupShape.setRightOverflow(this.owner, GroupShape.readX(this.owner) + GroupShape.readWidth(this.owner) > rm ? GroupShape.readLeft(this.owner) + GroupShape.readSpanX(this.owner) - rm : 0.0D);
        GroupShape.setTopOverflow(this.owner, 
          GroupShape.readY(this.owner) < layoutBounds.getY() ? layoutBounds.getY() - 
          GroupShape.readTop(this.owner) : 0.0D);
        GroupShape.setBottomOverflow(this.owner, GroupShape.readMinY(this.owner) + GroupShape.readHeight(this.owner) > 
          bm ? GroupShape.readOriginY(this.owner) + 
          GroupShape.readSpanY(this.owner) - bm : 0.0D);
        GroupShape.setLeftOverflow(this.owner, 
          GroupShape.readMinX(this.owner) < layoutBounds.getX() ? layoutBounds.getX() - 
          GroupShape.readOriginX(this.owner) : 0.0D);
        GroupShape.setActive(this.owner, keepPosition);
        nodeRealizer.update(this.owner);
        if (!enter) return;
      }
      GroupShape.setActive(this.owner, keepPosition);
      if (!enter) return;
    }
    GroupShape.setActive(this.owner, keepPosition);
  }

  public boolean isAvailable() {
    return (this.owner.isAutoBoundsEnabled()) && (!this.owner.isClosed());
  }

  public Rectangle2D getBounds() {
    LabelModel nodeRealizer = GroupShape.accessBoundsSupport(this.owner).labelModel;
    if (nodeRealizer != null) {
      return nodeRealizer.getBounds(this.owner);
    }
    // With no label model, the rectangle starts empty because of its negative size, and calcBounds
    // fills it in.
    Rectangle2D.Double defaultBounds = new Rectangle2D.Double(0.0D, 0.0D, -1.0D, -1.0D);
    this.owner.calcBounds(defaultBounds);
    return defaultBounds;
  }

  public void setBounds(Insets bounds)
  {
    this.owner.setBorderInsets(bounds);
  }

  public Insets getMargins() {
    LabelModel nodeRealizer = GroupShape.accessInsetsSupport(this.owner).labelModel;
    if (nodeRealizer != null) {
      return nodeRealizer.getInsets(this.owner);
    }
    // With no label model, the margins are zero on every side.
    return new Insets(0.0D, 0.0D, 0.0D, 0.0D);
  }

  /**
   * Invalid means there is no node, no HierarchyManager for its graph, or no children.
   */
  private boolean isInvalidNode() {
    Node n = this.owner.getNode();
    if (n == null) {
      return true;
    }
    HierarchyManager ownerInfo = getOwnerInfo();
    if ((ownerInfo == null) || (!ownerInfo.getChildren(n).ok()))
    {
      return true;
    }return false;
  }

  private HierarchyManager getOwnerInfo() {
    Node node = this.owner.getNode();
    if (node == null) {
      return null;
    }
    return HierarchyManager.getInstance(node.getGraph());
  }
}
