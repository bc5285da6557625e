/*
 * Orders nodes by comparing their label texts, each taken from the node's own ViewGraph; every
 * node's graph must be a ViewGraph.
 */
package app.tree;

import app.graph.Node;
import app.view.ViewGraph;

import java.util.Comparator;

class NodeComparator
  implements Comparator
{
  public int compare(Object o1, Object o2)
  {
    Node n1 = (Node)o1;
    Node n2 = (Node)o2;
    ViewGraph m1 = (ViewGraph)n1.getGraph();
    ViewGraph m2 = (ViewGraph)n2.getGraph();

    return m1.getLabelText(n1).
      compareTo(m2.getLabelText(n2));
  }
}
