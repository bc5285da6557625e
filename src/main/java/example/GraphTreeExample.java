/*
 * Builds a small graph hierarchy on the Swing event thread and shows it in a GraphTree in a
 * window. The root graph holds two labelled nodes and a group node, and the group's inner graph
 * holds two more labelled nodes.
 */
package example;

import app.graph.Node;
import app.tree.GraphTree;
import app.tree.HierarchyManager;
import app.view.ViewGraph;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Shows a root graph with a few labelled nodes and one group node holding two more.
 */
public class GraphTreeExample
{
  public static void main(String[] args)
  {
    // The nodes, the tree and the frame are all created on the event dispatch thread, as Swing
    // requires.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        ViewGraph root = new ViewGraph();
        HierarchyManager hierarchy = new HierarchyManager(root);
        root.setLabelText(root.createNode(), "Alpha");
        root.setLabelText(root.createNode(), "Beta");
        Node group = hierarchy.createGroupNode(root);
        root.setLabelText(group, "Group");
        ViewGraph inner = (ViewGraph)hierarchy.getInnerGraph(group);
        inner.setLabelText(inner.createNode(), "Gamma");
        inner.setLabelText(inner.createNode(), "Delta");

        GraphTree tree = new GraphTree(hierarchy);
        // The path runs from the root graph to the group node, so the group's row opens and its
        // two inner nodes are visible at start.
        tree.expandPath(new TreePath(new Object[] { root, group }));
        JFrame frame = new JFrame("GraphTree");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(new JScrollPane(tree));
        frame.setSize(300, 250);
        frame.setVisible(true);
      }
    });
  }
}
