package app.tree;

import app.graph.Graph;
import app.graph.Iterator;
import app.graph.Node;
import app.view.ViewGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A TreeModel over a HierarchyManager: the root is the root graph, and the children of a group
 * node are the nodes of its inner graph. It answers with the children as the tree last saw them,
 * which its TreeModelNotifier keeps in step with the hierarchy.
 */
public class HierarchyTreeModel
  implements TreeModel
{
  final HierarchyManager hierarchy;
  final List listeners = new ArrayList();
  /**
   * Each node the tree has seen, mapped to the list of its siblings as the tree saw them; while
   * its removal is reported, to the index it had there.
   */
  final Map indexCache = new HashMap();
  /**
   * Each graph, mapped to its nodes as the tree saw them.
   */
  private final Map views = new HashMap();
  private final Comparator comparator;
  private final TreeModelNotifier notifier;

  public HierarchyTreeModel(HierarchyManager hierarchy)
  {
    this(hierarchy, false);
  }

  /**
   * A sorted model orders the children of each node by their label text.
   */
  public HierarchyTreeModel(HierarchyManager hierarchy, boolean sorted)
  {
    this.hierarchy = hierarchy;
    this.comparator = sorted ? new NodeComparator() : null;
    this.notifier = new TreeModelNotifier(this);
    hierarchy.addHierarchyListener(this.notifier);
    rebuildIndex();
  }

  public Object getRoot()
  {
    return this.hierarchy.getRootGraph();
  }

  public Object getChild(Object parent, int index)
  {
    return view(parent).get(index);
  }

  public int getChildCount(Object parent)
  {
    return view(parent).size();
  }

  public boolean isLeaf(Object node)
  {
    return node instanceof Node && !this.hierarchy.hasInnerGraph((Node)node);
  }

  public int getIndexOfChild(Object parent, Object child)
  {
    return view(parent).indexOf(child);
  }

  /**
   * An edited cell gives its text to the node as its label; the root graph has none.
   */
  public void valueForPathChanged(TreePath path, Object newValue)
  {
    if (path.getLastPathComponent() instanceof Node) {
      Node node = (Node)path.getLastPathComponent();
      ((ViewGraph)node.getGraph()).setLabelText(node, String.valueOf(newValue));
    }
  }

  public void addTreeModelListener(TreeModelListener l)
  {
    this.listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l)
  {
    this.listeners.remove(l);
  }

  /**
   * Stops following the hierarchy.
   */
  public void dispose()
  {
    this.hierarchy.removeHierarchyListener(this.notifier);
    this.indexCache.clear();
    this.views.clear();
  }

  /**
   * Takes the children as the tree sees them from the hierarchy as it is now.
   */
  void rebuildIndex()
  {
    this.indexCache.clear();
    this.views.clear();
    index(this.hierarchy.getRootGraph());
  }

  private void index(Graph graph)
  {
    List seen = view(graph);
    seen.addAll(order(graph));
    for (int i = 0; i < seen.size(); i++) {
      Node node = (Node)seen.get(i);
      this.indexCache.put(node, seen);
      if (this.hierarchy.hasInnerGraph(node)) {
        index(this.hierarchy.getInnerGraph(node));
      }
    }
  }

  /**
   * Forgets the graphs that have left the hierarchy, with the nodes the tree saw in them.
   */
  void afterUpdate()
  {
    for (java.util.Iterator it = this.views.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      if (HierarchyManager.getInstance((Graph)entry.getKey()) != this.hierarchy) {
        this.indexCache.keySet().removeAll((List)entry.getValue());
        it.remove();
      }
    }
  }

  /**
   * Takes node out of the children the tree last saw, keeping the index it had there.
   */
  void prepareRemoval(Node node)
  {
    Object seen = this.indexCache.get(node);
    if (seen instanceof List) {
      int index = ((List)seen).indexOf(node);
      ((List)seen).remove(index);
      this.indexCache.put(node, Integer.valueOf(index));
    }
  }

  /**
   * The node's index in the new state: among the children the tree has seen and the node, in the
   * order of its graph. The tree sees the node there from now on.
   */
  static int insertionIndex(HierarchyTreeModel model, Node node)
  {
    List seen = model.view(node.getGraph());
    int index = 0;
    for (java.util.Iterator it = model.order(node.getGraph()).iterator(); it.hasNext(); ) {
      Object other = it.next();
      if (other == node) {
        break;
      }
      if (model.indexCache.get(other) == seen) {
        index++;
      }
    }
    seen.add(index, node);
    model.indexCache.put(node, seen);
    return index;
  }

  /**
   * The node's index as the tree last saw it; the tree no longer sees it there.
   */
  static int removalIndex(HierarchyTreeModel model, Node node)
  {
    model.prepareRemoval(node);
    return ((Integer)model.indexCache.get(node)).intValue();
  }

  static int indexOf(HierarchyTreeModel model, Node node)
  {
    return ((List)model.indexCache.get(node)).indexOf(node);
  }

  static boolean isSorted(HierarchyTreeModel model)
  {
    return model.comparator != null;
  }

  private List view(Object parent)
  {
    Graph graph = parent instanceof Node ? this.hierarchy.getInnerGraph((Node)parent) : (Graph)parent;
    if (graph == null) {
      return Collections.EMPTY_LIST;
    }
    List seen = (List)this.views.get(graph);
    if (seen == null) {
      seen = new ArrayList();
      this.views.put(graph, seen);
    }
    return seen;
  }

  /**
   * The nodes of graph, by label in a sorted model.
   */
  private List order(Graph graph)
  {
    List nodes = new ArrayList();
    for (Iterator it = graph.nodes(); it.ok(); it.next()) {
      nodes.add(it.node());
    }
    if (this.comparator != null) {
      Collections.sort(nodes, this.comparator);
    }
    return nodes;
  }
}
