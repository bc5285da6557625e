/*
 * Tests that GraphTree and HierarchyTreeModel mirror a HierarchyManager's nested graphs as tree
 * rows. It covers single changes and batches opened by firePreEvent and closed by firePostEvent,
 * and sorted levels. It also covers selection in both directions, relabelling through cell
 * editing, and how release stops all listening. Most checks compare the fully expanded tree's rows
 * with a recursive walk of the hierarchy itself, both written as depth followed by label.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.graph.Graph;
import app.graph.Iterator;
import app.graph.Node;
import app.view.ViewGraph;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class GraphTreeTest
{
  private final ViewGraph root = new ViewGraph();
  /**
   * JUnit makes a new instance for each test, so every test starts with a fresh root graph and
   * hierarchy.
   */
  private final HierarchyManager hierarchy = new HierarchyManager(this.root);

  private Node node(ViewGraph graph, String label)
  {
    Node node = graph.createNode();
    graph.setLabelText(node, label);
    return node;
  }

  private Node group(ViewGraph graph, String label)
  {
    Node node = this.hierarchy.createGroupNode(graph);
    graph.setLabelText(node, label);
    return node;
  }

  private ViewGraph inner(Node group)
  {
    return (ViewGraph)this.hierarchy.getInnerGraph(group);
  }

  private TreePath path(Node node)
  {
    // The hierarchy's path to the node, extended by the node itself, is the path the tree uses for
    // that node's row.
    return new TreePath(this.hierarchy.getPath(node)).pathByAddingChild(node);
  }

  /** The rows below the root of the fully expanded tree, as depth and label. */
  private static String rows(JTree tree)
  {
    StringBuilder rows = new StringBuilder();
    // getRowCount grows as rows are expanded inside the loop, so each newly shown row is also
    // reached and expanded, and the loop ends with the tree fully open.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
      // Row 0 is the root graph itself and is skipped. Path count is the depth, so nodes directly
      // in the root graph print as 2.
      if (i > 0) {
        TreePath path = tree.getPathForRow(i);
        rows.append(path.getPathCount()).append(path.getLastPathComponent()).append(' ');
      }
    }
    return rows.toString();
  }

  /** The same, walked from the hierarchy itself. */
  private String walk(Graph graph, int depth, boolean sorted)
  {
    List nodes = new ArrayList();
    for (Iterator it = graph.nodes(); it.ok(); it.next()) {
      nodes.add(it.node());
    }
    if (sorted) {
      Collections.sort(nodes, new NodeComparator());
    }
    StringBuilder rows = new StringBuilder();
    for (int i = 0; i < nodes.size(); i++) {
      Node node = (Node)nodes.get(i);
      rows.append(depth).append(node).append(' ');
      // Recursing right after the group, one level deeper, gives the same order as an expanded
      // tree, where a group's children follow its own row.
      if (this.hierarchy.hasInnerGraph(node)) {
        rows.append(walk(this.hierarchy.getInnerGraph(node), depth + 1, sorted));
      }
    }
    return rows.toString();
  }

  private void check(JTree tree, boolean sorted)
  {
    // Depth starts at 2 because the root graph's row has a path count of 1.
    assertEquals(walk(this.root, 2, sorted), rows(tree));
  }

  private static List record(HierarchyTreeModel model)
  {
    final List heard = new ArrayList();
    model.addTreeModelListener(new TreeModelListener() {
      // Each event is logged with its parent path and the affected child indices, so batch replays
      // can be compared as exact strings.
      public void treeNodesChanged(TreeModelEvent e) { heard.add("changed " + e.getTreePath() + Arrays.toString(e.getChildIndices())); }
      public void treeNodesInserted(TreeModelEvent e) { heard.add("inserted " + e.getTreePath() + Arrays.toString(e.getChildIndices())); }
      public void treeNodesRemoved(TreeModelEvent e) { heard.add("removed " + e.getTreePath() + Arrays.toString(e.getChildIndices())); }
      public void treeStructureChanged(TreeModelEvent e) { heard.add("structure " + e.getTreePath()); }
    });
    return heard;
  }

  @Test
  public void showsNodesUnderTheirGroupsAndReleaseStopsEveryListener()
  {
    node(this.root, "a");
    Node g = group(this.root, "g");
    node(inner(g), "x");
    node(this.root, "b");
    GraphTree tree = new GraphTree(this.hierarchy);
    // A group that holds a node is not a leaf, so its row can expand.
    assertFalse(tree.getModel().isLeaf(g));
    // Nodes keep creation order: a and g at depth 2, x under g at depth 3, then b after the whole
    // group.
    assertEquals("2a 2g 3x 2b ", rows(tree));

    HierarchyTreeModel model = (HierarchyTreeModel)tree.getModel();
    GraphTreeSelectionModel selection = (GraphTreeSelectionModel)tree.getSelectionModel();
    List heard = record(model);
    // After release the tree has no rows. A node added and selected later reaches neither the
    // model's listeners nor the tree's selection model.
    tree.release();
    assertEquals(0, tree.getRowCount());
    Node c = node(this.root, "c");
    this.root.setSelected(c, true);
    assertEquals(0, heard.size());
    assertTrue(selection.isSelectionEmpty());
  }

  @Test
  public void treeFollowsChangesOneAtATimeAndInBatches()
  {
    Node a = node(this.root, "a");
    Node g = group(this.root, "g");
    Node x = node(inner(g), "x");
    Node y = node(inner(g), "y");
    Node b = node(this.root, "b");
    GraphTree tree = new GraphTree(this.hierarchy);
    check(tree, false);

    Node h = group(inner(g), "h");
    node(inner(h), "z");
    check(tree, false);
    this.root.removeNode(a);
    check(tree, false);
    inner(g).setLabelText(x, "x2");
    check(tree, false);
    // Each move changes which graph holds the nodes. After every move the tree must still equal
    // the walk of the hierarchy.
    this.hierarchy.moveSubgraph(Arrays.asList(new Node[] { x, y }), null);
    check(tree, false);
    this.hierarchy.moveSubgraph(Arrays.asList(new Node[] { h }), null);
    check(tree, false);

    // Inside the batch an addition, a removal, a move and a relabel build up. The tree is compared
    // only after firePostEvent closes the batch.
    this.root.firePreEvent();
    node(this.root, "c");
    this.root.removeNode(b);
    this.hierarchy.moveSubgraph(Arrays.asList(new Node[] { x, h }), g);
    this.root.setLabelText(y, "y2");
    this.root.firePostEvent();
    check(tree, false);
  }

  @Test
  public void sortedModelKeepsEachLevelInLabelOrder()
  {
    Node m = node(this.root, "m");
    Node g = group(this.root, "g");
    Node q = node(inner(g), "q");
    Node p = node(inner(g), "p");
    // The true flag makes the model sort every level, so check walks the hierarchy with
    // NodeComparator as well.
    GraphTree tree = new GraphTree(this.hierarchy, new HierarchyTreeModel(this.hierarchy, true));
    check(tree, true);

    node(this.root, "a");
    check(tree, true);
    // Relabelling m to b must move its row so that the level stays in label order.
    this.root.setLabelText(m, "b");
    check(tree, true);
    node(inner(g), "r");
    this.hierarchy.moveSubgraph(Arrays.asList(new Node[] { q, p }), null);
    check(tree, true);

    this.root.firePreEvent();
    this.root.setLabelText(q, "c");
    this.hierarchy.moveSubgraph(Arrays.asList(new Node[] { m }), g);
    this.root.firePostEvent();
    check(tree, true);
  }

  @Test
  public void graphSelectionSelectsTreePathsAtTheBatchClose()
  {
    Node a = node(this.root, "a");
    Node g = group(this.root, "g");
    Node x = node(inner(g), "x");
    GraphTree tree = new GraphTree(this.hierarchy);
    this.root.setSelected(a, true);
    // Outside a batch, selecting a node in the graph selects its tree path at once.
    assertTrue(tree.isPathSelected(path(a)));

    this.root.firePreEvent();
    inner(g).setSelected(x, true);
    this.root.setSelected(a, false);
    // While the batch is open, the tree still shows the old selection: a stays selected and x is
    // not yet selected.
    assertTrue(tree.isPathSelected(path(a)));
    assertFalse(tree.isPathSelected(path(x)));
    this.root.firePostEvent();
    // When the batch closes only the net result applies, so x is the one selected path.
    assertEquals(Arrays.asList(new TreePath[] { path(x) }), Arrays.asList(tree.getSelectionPaths()));
  }

  @Test
  public void treeSelectionReplacesOrExtendsTheGraphSelection()
  {
    final int[] updates = new int[2];
    Node a = node(this.root, "a");
    Node b = node(this.root, "b");
    Node g = group(this.root, "g");
    Node x = node(inner(g), "x");
    // Each graph gets a component whose repaint calls are counted: index 0 for the root graph and
    // index 1 for g's inner graph.
    this.root.addView(new Component() { public void repaint() { updates[0]++; } });
    inner(g).addView(new Component() { public void repaint() { updates[1]++; } });
    this.root.setSelected(b, true);
    GraphTree tree = new GraphTree(this.hierarchy);
    tree.expandRow(0);

    // Setting a single path replaces the graph selection. a is selected and b deselected, and the
    // root graph repaints once.
    tree.setSelectionPath(path(a));
    assertTrue(this.root.isSelected(a));
    assertFalse(this.root.isSelected(b));
    assertEquals("[1, 0]", Arrays.toString(updates));

    tree.addSelectionPath(path(b));
    tree.addSelectionPath(path(x));
    assertTrue(this.root.isSelected(a));
    assertTrue(this.root.isSelected(b));
    assertTrue(inner(g).isSelected(x));

    tree.setSelectionPaths(new TreePath[] { path(b) });
    assertFalse(this.root.isSelected(a));
    assertFalse(inner(g).isSelected(x));
    // Every selection change repaints its own graph once. The root graph gets three (a, b, then a
    // again) and the inner graph two (x on, then x off). b is already selected, so it adds
    // nothing.
    assertEquals("[3, 2]", Arrays.toString(updates));
  }

  @Test
  public void editingACellRelabelsItsNode()
  {
    Node a = node(this.root, "a");
    GraphTree tree = new GraphTree(this.hierarchy);
    tree.startEditingAtPath(path(a));
    // The editor's text field is found by searching the tree's child components.
    JTextField field = textField(tree);
    assertEquals("a", field.getText());
    field.setText("renamed");
    tree.stopEditing();
    // Stopping the edit writes the field's text to the node's label, and the row then shows the
    // new label.
    assertEquals("renamed", this.root.getLabelText(a));
    assertEquals("2renamed ", rows(tree));
  }

  @Test
  public void aBatchReplaysOneEventAndMergesSeveralAtTheirCommonGraph()
  {
    Node g = group(this.root, "g");
    Node h = group(inner(g), "h");
    List heard = record(new HierarchyTreeModel(this.hierarchy));

    // The batches are nested, and only the outer firePostEvent replays anything, so nothing is
    // heard at the inner close.
    this.root.firePreEvent();
    this.root.firePreEvent();
    Node a = inner(h).createNode();
    this.root.firePostEvent();
    assertEquals(0, heard.size());
    this.root.firePostEvent();
    // A batch with a single change replays as that change: an insert at index 0 under the path
    // root, g, h.
    assertEquals("[inserted [" + this.root + ", g, h][0]]", heard.toString());

    heard.clear();
    this.root.firePreEvent();
    inner(h).createNode();
    inner(h).removeNode(a);
    this.root.firePostEvent();
    // Two changes in h's inner graph are not replayed one by one. They are merged into a single
    // structure change with the path root, g.
    assertEquals("[structure [" + this.root + ", g]]", heard.toString());
  }

  @Test
  public void aSelectionBatchKeepsTheLastChangeOfEachPathAndDropsRemovedNodes()
  {
    Node a = node(this.root, "a");
    Node b = node(this.root, "b");
    Node c = node(this.root, "c");
    GraphTree tree = new GraphTree(this.hierarchy);
    this.root.setSelected(a, true);

    // Within this batch b goes on and off, a goes off and on, and c is selected and then removed.
    // Only the last state of each path counts, and the removed c is dropped, so a alone remains
    // selected.
    this.root.firePreEvent();
    this.root.setSelected(b, true);
    this.root.setSelected(b, false);
    this.root.setSelected(a, false);
    this.root.setSelected(a, true);
    this.root.setSelected(c, true);
    this.root.removeNode(c);
    this.root.firePostEvent();
    assertEquals(Arrays.asList(new TreePath[] { path(a) }), Arrays.asList(tree.getSelectionPaths()));
  }

  private static JTextField textField(Container container)
  {
    // Searches nested containers depth first and returns the first JTextField it meets, or null
    // when there is none.
    for (int i = 0; i < container.getComponentCount(); i++) {
      Component c = container.getComponent(i);
      JTextField field = c instanceof JTextField ? (JTextField)c
        : c instanceof Container ? textField((Container)c) : null;
      if (field != null) {
        return field;
      }
    }
    return null;
  }
}
