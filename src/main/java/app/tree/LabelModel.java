package app.tree;

import app.geom.Insets;

import java.awt.geom.Rectangle2D;

/**
 * Lays out a group shape around its label; the library's caller hands it in.
 */
public interface LabelModel
{
  Rectangle2D getBounds(GroupShape shape);

  void update(GroupShape shape);

  Insets getInsets(GroupShape shape);
}
