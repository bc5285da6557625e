package app.tree;

import app.geom.Insets;

import java.awt.geom.Rectangle2D;

/**
 * The auto-bounds feature of a group node's shape.
 */
public interface BoundsFeature
{
  void setActive(boolean keepPosition);

  boolean isAvailable();

  Rectangle2D getBounds();

  void setBounds(Insets bounds);

  Insets getMargins();
}
