/*
 * Supplies insets for each node as a provider: get casts the key to a Node, asks the subclass's
 * computeInsets, and falls back to uniform insets of 15 on every side when that returns null.
 */
package app.tree;

import app.data.ProviderAdapter;
import app.geom.Insets;
import app.graph.Node;
import app.view.ViewGraph;

abstract class AbstractInsetProvider extends ProviderAdapter
{
  final ViewGraph model;
  final Insets defaultInsets;

  AbstractInsetProvider(ViewGraph model)
  {
    this.model = model;
    this.defaultInsets = new Insets(15.0D, 15.0D, 15.0D, 15.0D);
  }

  public Object get(Object key) { Insets insets = computeInsets(this.model, 
      (Node)key);
    return insets == null ? this.defaultInsets : insets;
  }

  abstract Insets computeInsets(ViewGraph graph, Node node);
}
