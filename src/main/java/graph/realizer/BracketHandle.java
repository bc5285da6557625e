package graph.realizer;

import java.awt.geom.Rectangle2D;

/**
 * The handle of a bracket; nothing reads the bracket or the content bounds back from it.
 */
class BracketHandle implements Handle {
  BracketHandle(BracketRealizer bracket, Rectangle2D contentBounds) {
  }
}
