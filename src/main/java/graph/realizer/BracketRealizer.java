/*
 * Describes a bracket made of four parallel lines, at the primary, secondary and anchor values and
 * at one edge of the graph bounds, joined by two connecting segments at the low end of a span.
 * getBounds and paint derive that span the same way: from 8 below the smaller of the graph's start
 * and getMin() to the larger of the graph's start and the coordinate. Axis 0 draws the lines
 * horizontally; any other axis uses y for the span and transposes the drawing.
 */
package graph.realizer;

import H.geom.Coordinates;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Realizer for a bracket.
 */
class BracketRealizer extends BaseRealizer {
  /**
   * Extra position value that gets its own line, is joined to the graph edge and also bounds the
   * covered area.
   */
  private final double anchor;

  /**
   * Creates a bracket with the given side, axis, coordinates and
   * position values.
   */
  public BracketRealizer(byte side, byte axis, Coordinates coordinate,
        double  primary, double secondary, Object authorTag,
        double lower, double upper, double reference, double anchor) {
    super(side, axis, coordinate, primary, secondary, authorTag, lower,
        upper, reference);
    this.anchor = anchor;
  }

  public Handle createHandle(Rectangle2D contentBounds) {
    return new BracketHandle(this, contentBounds);
  }

  /**
   * Returns the area covered by the bracket, grown by a margin.
   */
  public Rectangle getBounds(final Rectangle2D graphBounds) {
    // Example for axis 0: graph x 100, getMin() 90 and coordinate x 300 give a span of 82 to 300,
    // so a width of 218. The y range covers the anchor, the top graph edge when side is 1 or the
    // bottom edge otherwise, and both position values. rankerMinX is at most graph x minus 8, so
    // it always lies below rankerMaxX.
    if (getAxis() == 0) {
        final double rankerMinX = Math.min(graphBounds.getX(), getMin())
                - 8.0;
        final double rankerMaxX = Math.max(graphBounds.getX(), getCoordinates().x);
        final double centralItemCenterY =
            (getSide() == 1) ? graphBounds.getY() : graphBounds
                .getY()
                + graphBounds.getHeight();
        final Rectangle2D.Double bounds = new Rectangle2D.Double(
                Math.min(rankerMinX, rankerMaxX), Math.min(Math
                .min(anchor, centralItemCenterY), Math.min(primary, secondary)),
                Math.abs(rankerMaxX - rankerMinX), 0d);
        bounds.height = Math.max(Math.max(anchor, centralItemCenterY), Math.max(
                primary, secondary)) - bounds.y;
        // getBounds rounds out to the smallest integer rectangle enclosing the double one; grow
        // then adds 20 on every side, so the width rises by 40.
        final Rectangle result = bounds.getBounds();

        // be safe with the bounds
        result.grow(20, 20);
        return result;
    } else {
        // Side 4 takes the graph's left edge; any other side takes its right edge.
        final double centralItemCenterX =
            (getSide() == 4) ? graphBounds.getX() : graphBounds
                .getX()
                + graphBounds.getWidth();
        final double rankerMinY = Math.min(graphBounds.getY(), getMin())
                - 8.0;
        final double rankerMaxY = Math.max(graphBounds.getY(), getCoordinates().y);
        final Rectangle2D.Double bounds = new Rectangle2D.Double(Math
                .min(Math.min(anchor, centralItemCenterX), Math.min(primary,
                        secondary)), Math.min(rankerMinY, rankerMaxY), 0d, Math
                .abs(rankerMaxY - rankerMinY));
        bounds.width = Math.max(Math.max(anchor, centralItemCenterX), Math.max(
                primary, secondary)) - bounds.x;
        final Rectangle result = bounds.getBounds();

        // be safe with the bounds
        result.grow(20, 20);
        return result;
    }
  }

  /**
   * Paints the bracket lines.
   */
  public void paint(Graphics2D gfx, Rectangle2D graphBounds) {
      final boolean aoRender = RenderFlags.alternateOrientation;
      double rankerMinX, rankerMaxX, centralItemCenterY;
      if (getAxis() == 0) {
          rankerMinX = Math.min(graphBounds.getX(), getMin()) - 8.0;
          rankerMaxX = Math.max(graphBounds.getX(), getCoordinates().x);
          centralItemCenterY =
              (getSide() == 1) ? graphBounds.getY() : graphBounds.getY()
                      + graphBounds.getHeight();
          // With the flag set, the span and edge are recomputed with x and y swapped, and after
          // the horizontal lines the method goes on to draw the transposed set as well.
          if (aoRender) {
              centralItemCenterY =
                  (getSide() == 4) ? graphBounds.getX() : graphBounds
                      .getX()
                      + graphBounds.getWidth();
              rankerMinX = Math.min(graphBounds.getY(), getMin()) - 8.0;
              rankerMaxX = Math.max(graphBounds.getY(), getCoordinates().y);
          }
      } else {
          centralItemCenterY =
              (getSide() == 4) ? graphBounds.getX() : graphBounds
                      .getX()
                      + graphBounds.getWidth();
          rankerMinX = Math.min(graphBounds.getY(), getMin()) - 8.0;
          rankerMaxX = Math.max(graphBounds.getY(), getCoordinates().y);
      }
      if (getAxis() == 0) {

          gfx.draw(new Line2D.Double(rankerMinX, primary, rankerMaxX, primary));
          gfx.draw(new Line2D.Double(rankerMinX, secondary, rankerMaxX,
                  secondary));
          gfx.draw(new Line2D.Double(rankerMinX, anchor, rankerMaxX, anchor));
          gfx.draw(new Line2D.Double(rankerMinX, centralItemCenterY,
                  rankerMaxX, centralItemCenterY));

          // Both connecting segments run along x = rankerMinX, one between the primary and
          // secondary lines and one between the anchor and the graph edge.
          GraphicsUtil.drawSegment(gfx, rankerMinX, primary, rankerMinX, secondary);
          GraphicsUtil.drawSegment(gfx, rankerMinX, anchor, rankerMinX,
                  centralItemCenterY);
          if (!aoRender) {
              return;
          }
      }
      // Transposed drawing: vertical lines at each value, joined along y = rankerMinX.
      gfx.draw(new Line2D.Double(primary, rankerMinX, primary, rankerMaxX));
      gfx.draw(new Line2D.Double(secondary, rankerMinX, secondary,
              rankerMaxX));
      gfx.draw(new Line2D.Double(anchor, rankerMinX, anchor, rankerMaxX));
      gfx.draw(new Line2D.Double(centralItemCenterY, rankerMinX,
              centralItemCenterY, rankerMaxX));

      GraphicsUtil.drawSegment(gfx, primary, rankerMinX, secondary, rankerMinX);
      GraphicsUtil.drawSegment(gfx, anchor, rankerMinX,
              centralItemCenterY, rankerMinX);
  }
}
