/*
 * Tests the event order when a node is removed, what listeners see when a node moves between view
 * graphs, and when selection listeners are told. The graph listener records each event as its type
 * number, followed by what it sees of the node at that moment: whether the node names the
 * listening graph, whether it is in that graph's node list, and whether it is selected there.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.view.ViewGraph;
import app.view.ViewSelectionEvent;
import app.view.ViewSelectionListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GraphTest
{
  private final List heard = new ArrayList();

  /** Records each event as its type, then what the listener sees of the node at that moment. */
  private void listen(final Graph graph)
  {
    graph.addGraphListener(new GraphListener() {
      public void onGraphEvent(GraphEvent e) {
        Node node = (Node)e.getData();
        GraphTest.this.heard.add(e.getType() + (node == null ? ""
          : (node.getGraph() == graph ? " here" : " elsewhere") + (contains(graph, node) ? " listed" : "")
          + (graph instanceof ViewGraph && ((ViewGraph)graph).isSelected(node) ? " selected" : "")));
      }
    });
  }

  /**
   * Walks the graph's whole node list and compares by identity, so it is true only for this exact
   * node instance.
   */
  private static boolean contains(Graph graph, Node node)
  {
    for (Iterator it = graph.nodes(); it.ok(); it.next()) {
      if (it.node() == node) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void removalIsToldAfterTheNodeLeftWhileItStillAnswersItsGraph()
  {
    Graph graph = new Graph();
    listen(graph);
    Node a = graph.createNode();
    graph.firePreEvent();
    graph.removeNode(a);
    graph.firePostEvent();
    // Events without a node print their type alone. Here 0 is creation, with the node present and
    // listed, and 12 comes at firePreEvent. Then 1 is removal, where the node is already unlisted
    // but still names this graph, and 13 comes at firePostEvent.
    assertEquals("[0 here listed, 12, 1 here, 13]", this.heard.toString());
    assertNull(a.getGraph());
  }

  @Test
  public void aMovedNodeKeepsItsIdentityLabelAndSelection()
  {
    ViewGraph from = new ViewGraph();
    ViewGraph to = new ViewGraph();
    Node a = from.createNode();
    from.setLabelText(a, "a");
    from.setSelected(a, true);
    listen(from);
    listen(to);
    to.moveIn(a);
    // Only one event, type 6, is recorded across both listeners. At that point the node names the
    // listening graph, is listed in it and is selected in it.
    assertEquals("[6 here listed selected]", this.heard.toString());
    assertSame(to, a.getGraph());
    assertFalse(contains(from, a));
    assertFalse(from.isSelected(a));
    assertEquals("a", a.toString());
  }

  @Test
  public void selectionIsToldOnlyOnChangeAndCanBeClearedWhileWalked()
  {
    final ViewGraph graph = new ViewGraph();
    Node a = graph.createNode();
    Node b = graph.createNode();
    final List told = new ArrayList();
    graph.addViewSelectionListener(new ViewSelectionListener() {
      public void onGraph2DSelectionEvent(ViewSelectionEvent e) {
        told.add(e.getSubject() + (e.getGraph().isSelected((Node)e.getSubject()) ? "+" : "-"));
      }
    });
    graph.setLabelText(a, "a");
    graph.setLabelText(b, "b");
    graph.setSelected(a, true);
    graph.setSelected(a, true);
    graph.setSelected(b, true);
    graph.setSelected(b, false);
    graph.setSelected(b, false);
    graph.setSelected(b, true);
    // Deselecting while the cursor walks selectedNodes must not break the walk. Both nodes end up
    // deselected, a first and then b.
    for (NodeCursor cursor = graph.selectedNodes(); cursor.ok(); cursor.next()) {
      graph.setSelected(cursor.node(), false);
    }
    // Calls that do not change the state are silent: the second setSelected(a, true) and the
    // second setSelected(b, false) add nothing.
    assertEquals("[a+, b+, b-, b+, a-, b-]", told.toString());
    assertFalse(graph.selectedNodes().ok());
  }
}
