package app.tree;

import app.data.ProviderAdapter;
import app.geom.Insets;
import app.graph.Node;
import app.view.ViewGraph;

/**
 * Knows the insets of group nodes; the library's caller implements getInsets.
 */
public abstract class InsetsPolicy
{
  /**
   * The insets of a group node, or null for the default of 15 on every side.
   */
  public abstract Insets getInsets(ViewGraph graph, Node node);

  /**
   * A data provider that answers, for each Node key of graph, its insets.
   */
  public ProviderAdapter createInsetProvider(ViewGraph graph)
  {
    return new InsetProvider(this, graph);
  }
}
