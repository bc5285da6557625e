package graph.realizer;

import H.q.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds and keeps a keyed mapping of RealizerConfig instances that store
 * the values from an attribute map.
 */
public final class RealizerFactory {
  static final RealizerFactory factory = new RealizerFactory();

  /**
   * The configuration for nodes that do not specify their own configuration.
   */
  private final RealizerConfig defaultConfig =
      new RealizerConfig("DEFAULT");

  /**
   * Mapping that keeps the configurations.
   */
  Map configs;

  /**
   * View of the names of the registered configurations.
   */
  Set configNames;

  /**
   * The name set is a live read-only view of the map's keys, so later register and removeConfig
   * calls show up in it without rebuilding it.
   */
  private RealizerFactory() {
      configs = new HashMap();
      configNames = Collections.unmodifiableSet(configs.keySet());
  }

  /**
   * Returns a new empty map on every call; callers fill it with component Class keys before
   * passing it to register.
   */
  public Map createMap() {
    return new HashMap();
  }

  /**
   * Register or overwrite a named configuration.
   */
  public void register(String name, Map settings) {
    // An existing name is replaced in the map. Realizers that already hold the previous instance
    // keep it, because setConfig compares instances by identity.
    RealizerConfig config = createConfig(name, settings);
    configs.put(name, config);
  }

  /**
   * Returns the component of the named configuration that is registered
   * for the given type, or null if there is none.
   */
  public Object lookup(final String name, final Class type) {
    // An unknown name yields null here, whereas requireConfig throws for the same case.
    RealizerConfig config = (RealizerConfig)configs.get(name);
    if (config == null) {
      return null;
    }
    // Each component Class is loaded on first use and cached in a static NodeRealizer field. The
    // match is by identity, so a subclass of a component type does not match.
    if (type == (NodeRealizer.painterClass == null ?
                 NodeRealizer.painterClass =
                 NodeRealizer.loadClass("H.q.yz") :
                 NodeRealizer.painterClass)) {
      return config.painter;
    } else if (type == (NodeRealizer.routerClass == null ?
                        NodeRealizer.routerClass =
                        NodeRealizer.loadClass("H.q.Hh") :
                        NodeRealizer.routerClass)) {
      return config.router;
    } else if (type == (NodeRealizer.sizerClass == null ?
                        NodeRealizer.sizerClass =
                        NodeRealizer.loadClass("H.q.YW") :
                        NodeRealizer.sizerClass)) {
      return config.sizer;
    } else if (type == (NodeRealizer.shaperClass == null ?
                        NodeRealizer.shaperClass =
                        NodeRealizer.loadClass("H.q.LK") :
                        NodeRealizer.shaperClass)) {
      return config.shaper;
    } else if (type == (NodeRealizer.decoratorClass == null ?
                        NodeRealizer.decoratorClass =
                        NodeRealizer.loadClass("H.q.eN") :
                        NodeRealizer.decoratorClass)) {
      return config.decorator;
    } else if (type == (NodeRealizer.selectorClass == null ?
                        NodeRealizer.selectorClass =
                        NodeRealizer.loadClass("H.q.HE") :
                        NodeRealizer.selectorClass)) {
      return config.selector;
    } else if (type == (NodeRealizer.mapperClass == null ?
                        NodeRealizer.mapperClass =
                        NodeRealizer.loadClass("H.q.Y5") :
                        NodeRealizer.mapperClass)) {
      return config.mapper;
    } else if (type == (NodeRealizer.fillClass == null ?
                        NodeRealizer.fillClass =
                        NodeRealizer.loadClass("H.q.Hg") :
                        NodeRealizer.fillClass)) {
      return config.fill;
    } else if (type == (NodeRealizer.changeListenerClass == null ?
                        NodeRealizer.changeListenerClass =
                        NodeRealizer.loadClass("graph.realizer.R") :
                        NodeRealizer.changeListenerClass)) {
      return config.changeListener;
    } else if (type == (NodeRealizer.strokeClass == null ?
                        NodeRealizer.strokeClass =
                        NodeRealizer.loadClass("H.q.eW") :
                        NodeRealizer.strokeClass)) {
      return config.stroke;
    } else if (type == (NodeRealizer.borderClass == null ?
                        NodeRealizer.borderClass =
                        NodeRealizer.loadClass("H.q.Pq") :
                        NodeRealizer.borderClass)) {
      return config.border;
    } else if (type == (NodeRealizer.labelClass == null ?
                        NodeRealizer.labelClass =
                        NodeRealizer.loadClass("H.q.H.w") :
                        NodeRealizer.labelClass)) {
      return config.label;
    } else if (type == (NodeRealizer.portClass == null ?
                        NodeRealizer.portClass =
                        NodeRealizer.loadClass("H.q.lJ") :
                        NodeRealizer.portClass)) {
      return config.port;
    } else if (type == (NodeRealizer.listenerClass == null ?
                        NodeRealizer.listenerClass =
                        NodeRealizer.loadClass("H.q.H5") :
                        NodeRealizer.listenerClass)) {
      return config.listener;
    } else if (type == (NodeRealizer.cursorStyleClass == null ?
                        NodeRealizer.cursorStyleClass =
                        NodeRealizer.loadClass("H.q.Z8") :
                        NodeRealizer.cursorStyleClass)) {
      return config.cursorStyle;
    } else if (type == (NodeRealizer.outlineClass == null ?
                        NodeRealizer.outlineClass =
                        NodeRealizer.loadClass("H.q.lo") :
                        NodeRealizer.outlineClass)) {
      return config.outline;
    } else if (type == (NodeRealizer.tooltipClass == null ?
                        NodeRealizer.tooltipClass =
                        NodeRealizer.loadClass("H.q.vA") :
                        NodeRealizer.tooltipClass)) {
      return config.tooltip;
    }
    // A type that matches none of the component classes returns null, the same as an unknown name.
    return null;
  }

  /**
   * Returns the default configuration.
   */
  RealizerConfig getDefaultConfig() {
    // The default configuration is not stored in the configs map, so lookup, requireConfig and
    // getConfigNames do not see it by name.
    return defaultConfig;
  }

  /**
   * Returns the named configuration or throws if it is not registered.
   */
  RealizerConfig requireConfig(final String name) {
    // HashMap allows a null key, so a null name finds a configuration only if one was registered
    // under null.
    RealizerConfig result = (RealizerConfig)configs.get(name);
    if (result == null) {
      throw new IllegalArgumentException("Given configuration "
          + "for GenericNodeRealizer does not exist: \"" + name + "\"");
    }
    return result;
  }

  /**
   * Assigns the named configuration to the realizer and refreshes the
   * realizer if its configuration changed.
   */
  public void setConfig(NodeRealizer nr, String configName) {
    RealizerConfig newConfig = requireConfig(configName);
    // The identity check means that assigning the instance the realizer already holds skips both
    // the listener call and the refresh.
    if (nr.config != newConfig) {
      nr.config = newConfig;
      refreshRealizer(nr);
    }
  }

  /**
   * Returns a read-only view of the names of the registered configurations.
   */
  public Set getConfigNames() {
    // The same view is returned every time. Attempts to modify it throw
    // UnsupportedOperationException.
    return configNames;
  }

  /**
   * Removes the named configuration.
   */
  public void removeConfig(final String name) {
    // An absent name is a no-op. Realizers that already hold the removed configuration keep
    // referring to it.
    configs.remove(name);
  }

  /**
   * Notifies the configuration's listener, if any, and updates the realizer.
   */
  static void refreshRealizer(NodeRealizer result) {
    // The listener runs before updateBounds and updateLayout, so it sees the new configuration
    // while the bounds are still the old ones.
    final H5 listener = result.config.listener;
    if (listener != null) {
      listener.onChange(result);
    }
    result.updateBounds();
    result.updateLayout();
  }

  /**
   * Assigns a configuration built from the given settings and refreshes
   * the realizer.
   */
  static void assignConfig(NodeRealizer result, String name, Map settings) {
    // The configuration built here is not put into the configs map, so it never appears in
    // getConfigNames.
    result.config = createConfig(name, settings);
    refreshRealizer(result);
  }

  /**
   * Creates the realizer config from the given record.
   */
  private static RealizerConfig createConfig(String name, Map conf) {
    // Each component is read from the settings by its Class key, and a missing key leaves that
    // field null. A value of the wrong type throws ClassCastException.
    RealizerConfig config = new RealizerConfig(name);
    config.painter = (yz)conf.get(NodeRealizer.painterClass == null ?
        NodeRealizer.painterClass =
        NodeRealizer.loadClass("H.q.yz") :
        NodeRealizer.painterClass);
    config.router = (Hh)conf.get(NodeRealizer.routerClass == null ?
        NodeRealizer.routerClass =
        NodeRealizer.loadClass("H.q.Hh") :
        NodeRealizer.routerClass);
    config.sizer = (YW)conf.get(NodeRealizer.sizerClass == null ?
        NodeRealizer.sizerClass =
        NodeRealizer.loadClass("H.q.YW") :
        NodeRealizer.sizerClass);
    config.shaper = (LK)conf.get(NodeRealizer.shaperClass == null ?
        NodeRealizer.shaperClass =
        NodeRealizer.loadClass("H.q.LK") :
        NodeRealizer.shaperClass);
    config.decorator = (eN)conf.get(NodeRealizer.decoratorClass == null ?
        NodeRealizer.decoratorClass =
        NodeRealizer.loadClass("H.q.eN") :
        NodeRealizer.decoratorClass);
    config.selector = (HE)conf.get(NodeRealizer.selectorClass == null ?
        NodeRealizer.selectorClass =
        NodeRealizer.loadClass("H.q.HE") :
        NodeRealizer.selectorClass);
    config.mapper = (Y5)conf.get(NodeRealizer.mapperClass == null ?
        NodeRealizer.mapperClass =
        NodeRealizer.loadClass("H.q.Y5") :
        NodeRealizer.mapperClass);
    config.fill = (Hg)conf.get(NodeRealizer.fillClass == null ?
        NodeRealizer.fillClass =
        NodeRealizer.loadClass("H.q.Hg") :
        NodeRealizer.fillClass);
    config.changeListener = (R)conf.get(NodeRealizer.changeListenerClass == null ?
        NodeRealizer.changeListenerClass =
        NodeRealizer.loadClass("graph.realizer.R") :
        NodeRealizer.changeListenerClass);
    config.stroke = (eW)conf.get(NodeRealizer.strokeClass == null ?
        NodeRealizer.strokeClass =
        NodeRealizer.loadClass("H.q.eW") :
        NodeRealizer.strokeClass);
    config.border = (Pq)conf.get(NodeRealizer.borderClass == null ?
        NodeRealizer.borderClass =
        NodeRealizer.loadClass("H.q.Pq") :
        NodeRealizer.borderClass);
    config.label = (H.q.H.w)conf.get(NodeRealizer.labelClass == null ?
        NodeRealizer.labelClass =
        NodeRealizer.loadClass("H.q.H.w") :
        NodeRealizer.labelClass);
    config.port = (lJ)conf.get(NodeRealizer.portClass == null ?
        NodeRealizer.portClass =
        NodeRealizer.loadClass("H.q.lJ") :
        NodeRealizer.portClass);
    config.listener = (H5)conf.get(NodeRealizer.listenerClass == null ?
        NodeRealizer.listenerClass =
        NodeRealizer.loadClass("H.q.H5") :
        NodeRealizer.listenerClass);
    config.cursorStyle = (Z8)conf.get(NodeRealizer.cursorStyleClass == null ?
        NodeRealizer.cursorStyleClass =
        NodeRealizer.loadClass("H.q.Z8") :
        NodeRealizer.cursorStyleClass);
    config.outline = (lo)conf.get(NodeRealizer.outlineClass == null ?
        NodeRealizer.outlineClass =
        NodeRealizer.loadClass("H.q.lo") :
        NodeRealizer.outlineClass);
    config.tooltip = (vA)conf.get(NodeRealizer.tooltipClass == null ?
        NodeRealizer.tooltipClass =
        NodeRealizer.loadClass("H.q.vA") :
        NodeRealizer.tooltipClass);
    return config;
  }

}
