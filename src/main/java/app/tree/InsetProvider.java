/*
 * Inset provider that forwards each node's request to an InsetsPolicy; a null answer becomes the
 * base class's default insets.
 */
package app.tree;

import app.geom.Insets;
import app.graph.Node;
import app.view.ViewGraph;

class InsetProvider extends AbstractInsetProvider
{
  private final InsetsPolicy owner;

  InsetProvider(InsetsPolicy owner, ViewGraph model)
  {
    super(model);
    this.owner = owner;
  }

  Insets computeInsets(ViewGraph model, Node node)
  {
    return this.owner.getInsets(model, node);
  }
}
