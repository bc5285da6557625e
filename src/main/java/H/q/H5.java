package H.q;

import graph.realizer.NodeRealizer;

/**
 * The listener of a realizer configuration, told when a realizer takes the configuration.
 */
public interface H5 {
  void onChange(NodeRealizer realizer);
}
