package graph.realizer;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;

/**
 * Handles input events, hit tests and cursor selection for a realizer.
 */

public interface CursorHitHandler extends Interactive{

    /**
     * Receives an input event together with a Viewport and the RenderFlags; what happens with them
     * is up to each implementation.
     */
    void handleEvent(InputEvent event, Viewport gv, RenderFlags ctxt);

  /**
   * Determines whether the point (x,y) is contained.
   * @param x x coordinate
   * @param y y coordinate
   * @return true if and only if point (x,y) is contained
   */
  boolean contains(double x, double y);

  /**
   * Returns the Cursor to be displayed at the given position.
   * @param at the position to get the new Cursor for 
   * @return the cursor appropriate for this position 
   */
  Cursor getCursor(Point at);

}
