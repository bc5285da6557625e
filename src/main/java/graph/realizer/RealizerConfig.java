package graph.realizer;

import H.q.*;

/**
 * A named set of realizer components; a component that is not given stays null.
 */
final class RealizerConfig {
  yz painter;
  Hh router;
  YW sizer;
  LK shaper;
  eN decorator;
  HE selector;
  Y5 mapper;
  Hg fill;
  R changeListener;
  eW stroke;
  Pq border;
  H.q.H.w label;
  lJ port;
  H5 listener;
  Z8 cursorStyle;
  lo outline;
  vA tooltip;

  /**
   * The name is the key the factory keeps it under; the configuration does not hold it.
   */
  RealizerConfig(String name) {
  }
}
