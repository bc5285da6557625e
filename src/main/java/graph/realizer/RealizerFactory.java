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
    // The match is by identity, so a subclass of a component type does not match.
    if (type == yz.class) {
      return config.painter;
    } else if (type == Hh.class) {
      return config.router;
    } else if (type == YW.class) {
      return config.sizer;
    } else if (type == LK.class) {
      return config.shaper;
    } else if (type == eN.class) {
      return config.decorator;
    } else if (type == HE.class) {
      return config.selector;
    } else if (type == Y5.class) {
      return config.mapper;
    } else if (type == Hg.class) {
      return config.fill;
    } else if (type == R.class) {
      return config.changeListener;
    } else if (type == eW.class) {
      return config.stroke;
    } else if (type == Pq.class) {
      return config.border;
    } else if (type == H.q.H.w.class) {
      return config.label;
    } else if (type == lJ.class) {
      return config.port;
    } else if (type == H5.class) {
      return config.listener;
    } else if (type == Z8.class) {
      return config.cursorStyle;
    } else if (type == lo.class) {
      return config.outline;
    } else if (type == vA.class) {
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
    config.painter = (yz)conf.get(yz.class);
    config.router = (Hh)conf.get(Hh.class);
    config.sizer = (YW)conf.get(YW.class);
    config.shaper = (LK)conf.get(LK.class);
    config.decorator = (eN)conf.get(eN.class);
    config.selector = (HE)conf.get(HE.class);
    config.mapper = (Y5)conf.get(Y5.class);
    config.fill = (Hg)conf.get(Hg.class);
    config.changeListener = (R)conf.get(R.class);
    config.stroke = (eW)conf.get(eW.class);
    config.border = (Pq)conf.get(Pq.class);
    config.label = (H.q.H.w)conf.get(H.q.H.w.class);
    config.port = (lJ)conf.get(lJ.class);
    config.listener = (H5)conf.get(H5.class);
    config.cursorStyle = (Z8)conf.get(Z8.class);
    config.outline = (lo)conf.get(lo.class);
    config.tooltip = (vA)conf.get(vA.class);
    return config;
  }

}
