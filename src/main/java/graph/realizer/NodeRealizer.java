package graph.realizer;

/**
 * A generic node realizer: it draws nothing itself, but holds the configuration that the factory
 * assigns to it.
 */
public class NodeRealizer extends RenderFlags {
  /**
   * The component classes of a configuration, each loaded on first use.
   */
  static Class painterClass;
  static Class routerClass;
  static Class sizerClass;
  static Class shaperClass;
  static Class decoratorClass;
  static Class selectorClass;
  static Class mapperClass;
  static Class fillClass;
  static Class changeListenerClass;
  static Class strokeClass;
  static Class borderClass;
  static Class labelClass;
  static Class portClass;
  static Class listenerClass;
  static Class cursorStyleClass;
  static Class outlineClass;
  static Class tooltipClass;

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

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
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
