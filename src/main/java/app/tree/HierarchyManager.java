package app.tree;

import app.data.ProviderAdapter;
import app.graph.Graph;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Iterator;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.view.ViewGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A hierarchy of nested graphs: a group node is a node with an inner graph. It hears every graph
 * of the hierarchy and tells its HierarchyListeners what changed.
 */
public class HierarchyManager
{
  /**
   * When set, the listeners of this package run each case on into the next. Off.
   */
  static boolean strictMode;

  /**
   * Each graph of a hierarchy, mapped to its manager.
   */
  private static final Map instances = new HashMap();

  private final Graph root;
  private final Map innerGraphs = new HashMap();
  private final Map owners = new HashMap();
  private final List listeners = new ArrayList();
  private final List bridges = new ArrayList();
  private final GraphListener graphHandler = new GraphListener() {
    public void onGraphEvent(GraphEvent e) {
      handle(e);
    }
  };

  public HierarchyManager(Graph root)
  {
    this.root = root;
    listen(root, true);
  }

  static HierarchyManager getInstance(Graph graph)
  {
    return (HierarchyManager)instances.get(graph);
  }

  public Graph getRootGraph()
  {
    return this.root;
  }

  /**
   * Makes a group node in graph, with an empty inner graph of the same kind.
   */
  public Node createGroupNode(Graph graph)
  {
    Node node = graph.createNode();
    Graph inner = graph instanceof ViewGraph ? new ViewGraph() : new Graph();
    this.innerGraphs.put(node, inner);
    this.owners.put(inner, node);
    listen(inner, true);
    return node;
  }

  /**
   * Moves nodes that share a parent into groupNode, or into the root graph for null.
   */
  public void moveSubgraph(Collection nodes, Node groupNode)
  {
    NodeList moved = new NodeList(nodes);
    Graph target = groupNode == null ? this.root : getInnerGraph(groupNode);
    Node previousParent = (Node)this.owners.get(moved.firstNode().getGraph());
    for (Iterator it = moved.nodes(); it.ok(); it.next()) {
      target.moveIn(it.node());
    }
    fire(new HierarchyEvent(3, moved, previousParent));
  }

  /**
   * A data provider that answers whether a node is a group node.
   */
  public ProviderAdapter createGroupNodeFlags()
  {
    return new GroupNodeFlags(this);
  }

  public Graph getInnerGraph(Node node)
  {
    return (Graph)this.innerGraphs.get(node);
  }

  boolean hasInnerGraph(Node node)
  {
    return this.innerGraphs.containsKey(node);
  }

  boolean isGroupNode(Node node)
  {
    return hasInnerGraph(node);
  }

  Iterator getChildren(Node node)
  {
    Graph inner = getInnerGraph(node);
    return inner == null ? new NodeCursor(Collections.EMPTY_LIST) : inner.nodes();
  }

  Object[] getPath(Node node)
  {
    return getPath(node.getGraph());
  }

  /**
   * The path of the tree node that holds graph: the root graph, then the group nodes down to it.
   */
  Object[] getPath(Graph graph)
  {
    LinkedList path = new LinkedList();
    for (Node owner = (Node)this.owners.get(graph); owner != null;
      owner = (Node)this.owners.get(owner.getGraph())) {
      path.addFirst(owner);
    }
    path.addFirst(this.root);
    return path.toArray();
  }

  /**
   * The path down to parent, and including it when includeParent is set; the root alone for null.
   */
  Object[] getParentPath(Node parent, boolean includeParent)
  {
    if (parent == null) {
      return new Object[] { this.root };
    }
    return includeParent ? getPath(getInnerGraph(parent)) : getPath(parent);
  }

  Graph getNearestCommonAncestor(Graph a, Graph b)
  {
    Set ancestors = new HashSet();
    for (Graph g = a; g != null; g = parentGraph(g)) {
      ancestors.add(g);
    }
    for (Graph g = b; g != null; g = parentGraph(g)) {
      if (ancestors.contains(g)) {
        return g;
      }
    }
    return this.root;
  }

  private Graph parentGraph(Graph graph)
  {
    Node owner = (Node)this.owners.get(graph);
    return owner == null ? null : owner.getGraph();
  }

  void addHierarchyListener(HierarchyListener listener)
  {
    this.listeners.add(listener);
  }

  void removeHierarchyListener(HierarchyListener listener)
  {
    this.listeners.remove(listener);
  }

  /**
   * The bridge hears the graph and selection events of every ViewGraph of the hierarchy, those
   * that join it later included.
   */
  void addSelectionBridge(SelectionBridge bridge)
  {
    this.bridges.add(bridge);
    attachAll(bridge, true);
  }

  void removeSelectionBridge(SelectionBridge bridge)
  {
    this.bridges.remove(bridge);
    attachAll(bridge, false);
  }

  private void attachAll(SelectionBridge bridge, boolean on)
  {
    attach(this.root, bridge, on);
    for (java.util.Iterator it = this.owners.keySet().iterator(); it.hasNext(); ) {
      attach((Graph)it.next(), bridge, on);
    }
  }

  private static void attach(Graph graph, SelectionBridge bridge, boolean on)
  {
    if (graph instanceof ViewGraph) {
      if (on) {
        graph.addGraphListener(bridge);
        ((ViewGraph)graph).addViewSelectionListener(bridge);
      }
      else {
        graph.removeGraphListener(bridge);
        ((ViewGraph)graph).removeViewSelectionListener(bridge);
      }
    }
  }

  private void listen(Graph graph, boolean on)
  {
    if (on) {
      instances.put(graph, this);
      graph.addGraphListener(this.graphHandler);
    }
    else {
      instances.remove(graph);
      graph.removeGraphListener(this.graphHandler);
    }
    for (int i = 0; i < this.bridges.size(); i++) {
      attach(graph, (SelectionBridge)this.bridges.get(i), on);
    }
  }

  /**
   * A removed group node takes its inner graphs out of the hierarchy.
   */
  private void drop(Node node)
  {
    Graph inner = (Graph)this.innerGraphs.remove(node);
    if (inner != null) {
      for (Iterator it = inner.nodes(); it.ok(); it.next()) {
        drop(it.node());
      }
      this.owners.remove(inner);
      listen(inner, false);
    }
  }

  private void handle(GraphEvent e)
  {
    switch (e.getType()) {
    case 0:
    case 1:
    case 2:
      fire(new HierarchyEvent(e.getType(), e.getData(), null));
      if (e.getType() == 1) {
        drop((Node)e.getData());
      }
      return;
    case 12:
      fire(new HierarchyEvent(10, null, null));
      return;
    case 13:
      fire(new HierarchyEvent(11, null, null));
      return;
    default:
      // 6, a node moved in, is reported by moveSubgraph as one type 3 event.
      return;
    }
  }

  private void fire(HierarchyEvent e)
  {
    HierarchyListener[] listener = (HierarchyListener[])this.listeners.toArray(
      new HierarchyListener[this.listeners.size()]);
    for (int i = 0; i < listener.length; i++) {
      listener[i].dispatch(e);
    }
  }
}
