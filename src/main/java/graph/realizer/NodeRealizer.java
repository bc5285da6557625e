package graph.realizer;

/**
 * A generic node realizer: it draws nothing itself, but holds the configuration that the factory
 * assigns to it.
 */
public class NodeRealizer extends RenderFlags {
  /**
   * The configuration this realizer draws with.
   */
  RealizerConfig config = getFactory().getDefaultConfig();

  /**
   * Set by updateBounds, so that updateLayout tells R of the change once.
   */
  private boolean changed;

  /**
   * The factory that keeps the named configurations.
   */
  public static RealizerFactory getFactory() {
    return RealizerFactory.factory;
  }

  void updateBounds() {
    changed = true;
  }

  void updateLayout() {
    if (changed && config.changeListener != null) {
      config.changeListener.onChange(this);
    }
    changed = false;
  }
}
