package graph.realizer;

import H.geom.Coordinates;

/**
 * A drawable with two positions across its axis, primary and secondary.
 */
abstract class BaseRealizer extends StubRealizer {
  final double primary;
  final double secondary;

  BaseRealizer(byte side, byte axis, Coordinates coordinates, double primary,
      double secondary, Object authorTag, double lower, double upper,
      double reference) {
    super(side, axis, coordinates, lower, upper, authorTag, reference);
    this.primary = primary;
    this.secondary = secondary;
  }
}
