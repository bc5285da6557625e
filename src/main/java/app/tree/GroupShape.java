/*
 * Stores a group node's frame as four fields, along with its closed and auto-bounds flags and its
 * border insets, and hands out one bounds feature created with the shape. calcBounds merges the
 * frame into a caller's rectangle, and treats a negative width or height as an empty rectangle.
 */
package app.tree;

import app.geom.Insets;
import app.graph.Node;

import java.awt.geom.Rectangle2D;

/**
 * The shape of a group node: its frame, whether it is closed, and its auto-bounds feature.
 */
public class GroupShape
{
  private final Node node;
  /**
   * Created once with this shape, so getBoundsFeature returns the same object on every call.
   */
  private final BoundsFeature boundsFeature = new NodeBounds(this);
  double x;
  double y;
  double width;
  double height;
  private boolean closed;
  /**
   * Auto bounds start enabled, while closed starts false.
   */
  private boolean autoBoundsEnabled = true;
  boolean active;
  LabelModel labelModel;
  Insets borderInsets;
  double topOverflow;
  double leftOverflow;
  double bottomOverflow;
  double rightOverflow;

  public GroupShape(Node node)
  {
    this.node = node;
  }

  public Node getNode()
  {
    return this.node;
  }

  public BoundsFeature getBoundsFeature()
  {
    return this.boundsFeature;
  }

  /**
   * Stores position and size as given, without checks, so a negative width or height is kept.
   */
  public void setFrame(double x, double y, double width, double height)
  {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public boolean isClosed()
  {
    return this.closed;
  }

  public void setClosed(boolean closed)
  {
    this.closed = closed;
  }

  public boolean isAutoBoundsEnabled()
  {
    return this.autoBoundsEnabled;
  }

  public void setAutoBoundsEnabled(boolean enabled)
  {
    this.autoBoundsEnabled = enabled;
  }

  public void setLabelModel(LabelModel labelModel)
  {
    this.labelModel = labelModel;
  }

  public void setBorderInsets(Insets insets)
  {
    this.borderInsets = insets;
  }

  public Insets getBorderInsets()
  {
    return this.borderInsets;
  }

  public double getTopOverflow()
  {
    return this.topOverflow;
  }

  public double getLeftOverflow()
  {
    return this.leftOverflow;
  }

  public double getBottomOverflow()
  {
    return this.bottomOverflow;
  }

  public double getRightOverflow()
  {
    return this.rightOverflow;
  }

  /**
   * Adds the frame to r; an empty r, with a negative size, becomes the frame.
   */
  public void calcBounds(Rectangle2D r)
  {
    // A negative width or height marks r as empty, so r is replaced rather than unioned: an r of
    // width -1 becomes exactly (x, y, width, height).
    if (r.getWidth() < 0.0D || r.getHeight() < 0.0D) {
      r.setFrame(this.x, this.y, this.width, this.height);
    }
    else {
      // Rectangle2D.add forms the union: an r at (0,0,10,10) with a frame at (5,5,10,10) becomes
      // (0,0,15,15).
      r.add(new Rectangle2D.Double(this.x, this.y, this.width, this.height));
    }
  }
}
