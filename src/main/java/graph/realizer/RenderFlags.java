package graph.realizer;

/**
 * Flags that rendering reads.
 */
public class RenderFlags {
  /**
   * When set, the drawables also draw their lines along the other axis.
   */
  static boolean alternateOrientation = false;
}
