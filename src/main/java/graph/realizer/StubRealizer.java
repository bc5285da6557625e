package graph.realizer;

import H.geom.Coordinates;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A drawable on one side of a graph that spans lower to upper along its axis (0: x, for the top
 * and bottom sides; 1: y, for the left and right sides) and reaches its coordinates.
 */
abstract class StubRealizer {
  private final byte side;
  private final byte axis;
  private final Coordinates coordinates;
  private final double lower;
  private final double upper;

  /**
   * The author tag and the reference value are not read by the drawables.
   */
  StubRealizer(byte side, byte axis, Coordinates coordinates, double lower,
      double upper, Object authorTag, double reference) {
    this.side = side;
    this.axis = axis;
    this.coordinates = coordinates;
    this.lower = lower;
    this.upper = upper;
  }

  /**
   * 1 top, 2 bottom, 4 left, 8 right.
   */
  byte getSide() {
    return side;
  }

  byte getAxis() {
    return axis;
  }

  Coordinates getCoordinates() {
    return coordinates;
  }

  double getMin() {
    return lower;
  }

  double getMax() {
    return upper;
  }

  /**
   * The span from lower to upper along the axis, at the coordinates, and the coordinates.
   */
  protected Rectangle getBounds(Rectangle2D graphBounds) {
    Rectangle2D.Double span = new Rectangle2D.Double(coordinates.x, coordinates.y, 0, 0);
    if (axis == 0) {
      span.add(lower, coordinates.y);
      span.add(upper, coordinates.y);
    } else {
      span.add(coordinates.x, lower);
      span.add(coordinates.x, upper);
    }
    return span.getBounds();
  }

  protected abstract void paint(Graphics2D gfx, Rectangle2D graphBounds);
}
