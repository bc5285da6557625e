package app.view;

import app.graph.Graph;
import app.graph.Iterator;
import app.graph.Node;
import app.graph.NodeCursor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A graph whose nodes have a label text and a selected flag, shown in view components.
 */
public class ViewGraph extends Graph
{
  private final Map labels = new HashMap();
  private final Set selected = new HashSet();
  private final List selectionListeners = new ArrayList();
  private final List views = new ArrayList();

  public String getLabelText(Node node)
  {
    String text = (String)this.labels.get(node);
    return text == null ? "" : text;
  }

  /**
   * Tells the graph's listeners that the node changed (type 2).
   */
  public void setLabelText(Node node, String text)
  {
    this.labels.put(node, text);
    fireGraphEvent(2, node);
  }

  public boolean isSelected(Node node)
  {
    return this.selected.contains(node);
  }

  /**
   * Tells the selection listeners only when the flag changes.
   */
  public void setSelected(Node node, boolean selected)
  {
    if (selected ? this.selected.add(node) : this.selected.remove(node)) {
      ViewSelectionEvent event = new ViewSelectionEvent(this, node);
      ViewSelectionListener[] listener = (ViewSelectionListener[])this.selectionListeners
        .toArray(new ViewSelectionListener[this.selectionListeners.size()]);
      for (int i = 0; i < listener.length; i++) {
        listener[i].onGraph2DSelectionEvent(event);
      }
    }
  }

  /**
   * The selected nodes in graph order, copied: the caller may deselect them while it walks.
   */
  public NodeCursor selectedNodes()
  {
    List nodes = new ArrayList();
    for (Iterator it = nodes(); it.ok(); it.next()) {
      if (this.selected.contains(it.node())) {
        nodes.add(it.node());
      }
    }
    return new NodeCursor(nodes);
  }

  public void addViewSelectionListener(ViewSelectionListener listener)
  {
    this.selectionListeners.add(listener);
  }

  public void removeViewSelectionListener(ViewSelectionListener listener)
  {
    this.selectionListeners.remove(listener);
  }

  /**
   * Adds a component that shows this graph; updateViews repaints it.
   */
  public void addView(Component view)
  {
    this.views.add(view);
  }

  public void updateViews()
  {
    for (int i = 0; i < this.views.size(); i++) {
      ((Component)this.views.get(i)).repaint();
    }
  }

  /**
   * A node moved in keeps its label text and its selected flag.
   */
  public void moveIn(Node node)
  {
    if (node.getGraph() instanceof ViewGraph) {
      ViewGraph from = (ViewGraph)node.getGraph();
      this.labels.put(node, from.labels.remove(node));
      if (from.selected.remove(node)) {
        this.selected.add(node);
      }
    }
    super.moveIn(node);
  }

  public void removeNode(Node node)
  {
    super.removeNode(node);
    this.labels.remove(node);
    this.selected.remove(node);
  }
}
