/*
 * Draws one line segment between two points with the given graphics.
 */
package graph.realizer;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

final class GraphicsUtil {
  private GraphicsUtil() {
  }

  static void drawSegment(Graphics2D gfx, double x1, double y1, double x2, double y2) {
    gfx.draw(new Line2D.Double(x1, y1, x2, y2));
  }
}
