/*
 * Draws a tick on one side of the graph. A segment of length tickLength leaves the graph from the
 * middle of the min/max range clipped to the graph bounds, and a line at the tick's outer end
 * links that point to the coordinate. Side values are 1 top, 2 bottom, 4 left and 8 right; any
 * other value draws nothing. getBounds widens the inherited bounds by the tick length.
 */
package graph.realizer;

import H.geom.Coordinates;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Realizer for a tick.
 */
class TickRealizer extends StubRealizer {
  /**
   * Drawn outward from the coordinate: subtracted for top and left, added for bottom and right.
   */
  private final double tickLength;

  /**
   * Creates a tick with the given side, axis, coordinates, position values
   * and tick length.
   */
  TickRealizer(byte side, byte axis, Coordinates coords, double lower, double
      upper, Object authorTag, double reference, double tickLength) {
    super(side, axis, coords, lower, upper, authorTag, reference);
    this.tickLength = tickLength;
  }

  protected Rectangle getBounds(Rectangle2D graphBounds) {
    final Rectangle bounds = super.getBounds(graphBounds);
    // The cast truncates, so a length of 7.9 grows each side by 7.
    bounds.grow((int)tickLength, (int)tickLength);
    return bounds;
  }

  protected void paint(Graphics2D gfx, Rectangle2D graphBounds) {
      final boolean aoRender = RenderFlags.alternateOrientation;
      double clippedRankerMin, clippedRankerMax;
      final Coordinates coords = getCoordinates();
      // sides: 1 top, 2 bottom, 4 left, 8 right
      switch (getSide()) {
      case 1:
          // Example: getMin() 50, getMax() 250, graph x 100 and width 100 clip to 100..200, so the
          // tick stands at x 150 and runs from coords.y up to coords.y - tickLength.
          clippedRankerMin = Math.max(getMin(), graphBounds.getX());
          clippedRankerMax = Math.min(getMax(), graphBounds.getX()
                  + graphBounds.getWidth());
          GraphicsUtil.drawSegment(gfx, (clippedRankerMin + clippedRankerMax)
                  * .5d, coords.y, (clippedRankerMin + clippedRankerMax) * .5d,
                  coords.y - tickLength);
          gfx.draw(new Line2D.Double(coords.x, coords.y - tickLength,
                  (clippedRankerMin + clippedRankerMax) * .5d, coords.y
                          - tickLength));
            // Without the flag the case ends here; with it, control falls into the next case and
            // that side is drawn as well.
            if (!aoRender) {
                return;
            }
      case 2:
          clippedRankerMin = Math.max(getMin(), graphBounds.getX());
          clippedRankerMax = Math.min(getMax(), graphBounds.getX()
                  + graphBounds.getWidth());
          GraphicsUtil.drawSegment(gfx, (clippedRankerMin + clippedRankerMax)
                  * .5d, coords.y, (clippedRankerMin + clippedRankerMax) * .5d,
                  coords.y + tickLength);
          gfx.draw(new Line2D.Double(coords.x, coords.y + tickLength,
                  (clippedRankerMin + clippedRankerMax) * .5d, coords.y
                          + tickLength));
            if (!aoRender) {
                return;
            }
      case 4:
          clippedRankerMin = Math.max(getMin(), graphBounds.getY());
          clippedRankerMax = Math.min(getMax(), graphBounds.getY()
                  + graphBounds.getHeight());
          GraphicsUtil.drawSegment(gfx, coords.x, (clippedRankerMin
                  + clippedRankerMax) * .5d, coords.x - tickLength,
                  (clippedRankerMin + clippedRankerMax)
                          * .5d);
          // Left side: the linking line is vertical at x = coords.x - tickLength, from coords.y to
          // the clipped middle.
          gfx.draw(new Line2D.Double(coords.x - tickLength, coords.y,
                  coords.x - tickLength, (clippedRankerMin + clippedRankerMax)
                          * .5d));
            if (!aoRender) {
                return;
            }
      case 8:
          clippedRankerMin = Math.max(getMin(), graphBounds.getY());
          clippedRankerMax = Math.min(getMax(), graphBounds.getY()
                  + graphBounds.getHeight());
          GraphicsUtil.drawSegment(gfx, coords.x, (clippedRankerMin
                  + clippedRankerMax) * .5d, coords.x + tickLength,
                  (clippedRankerMin + clippedRankerMax)
                          * .5d);
          gfx.draw(new Line2D.Double(coords.x + tickLength, coords.y,
                  coords.x + tickLength, (clippedRankerMin + clippedRankerMax)
                          * .5d));
          break;
      default:
          return;
      }
  }

}
