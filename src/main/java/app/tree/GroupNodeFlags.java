/*
 * Reports whether each node is a group node by asking the HierarchyManager: getBool returns a
 * primitive, and get returns a boxed Boolean.
 */
package app.tree;

import app.data.ProviderAdapter;
import app.graph.Node;

class GroupNodeFlags extends ProviderAdapter
{
  private final HierarchyManager tree;

  GroupNodeFlags(HierarchyManager tree)
  {
    this.tree = tree;
  }

  public boolean getBool(Object key)
  {
    return this.tree.isGroupNode((Node)key);
  }

  public Object get(Object key) {
    return (this.tree.isGroupNode((Node)key)) ? Boolean.TRUE : 
      Boolean.FALSE;
  }
}
