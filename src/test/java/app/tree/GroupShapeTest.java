/*
 * Tests the flags that tell group nodes from plain nodes, the fallback in the insets policy's
 * provider, and GroupShape's bounds feature. The feature reads bounds and margins from the shape's
 * frame, or from a label model once one is set. When activated, it records how far the frame
 * passes the label model's bounds on each side, and it updates the model.
 */
package app.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.data.ProviderAdapter;
import app.geom.Insets;
import app.graph.Node;
import app.view.ViewGraph;

import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class GroupShapeTest
{
  private final ViewGraph root = new ViewGraph();
  private final HierarchyManager hierarchy = new HierarchyManager(this.root);
  private final Node group = this.hierarchy.createGroupNode(this.root);
  private final Node plain = this.root.createNode();

  /** A label model whose bounds are 0, 0, 100, 50, and that counts its updates. */
  private static class Model
    implements LabelModel
  {
    final Insets insets = new Insets(1, 2, 3, 4);
    int updates;

    public Rectangle2D getBounds(GroupShape shape) { return new Rectangle2D.Double(0, 0, 100, 50); }
    public void update(GroupShape shape) { this.updates++; }
    public Insets getInsets(GroupShape shape) { return this.insets; }
  }

  @Test
  public void flagsTellGroupNodesFromPlainNodes()
  {
    ProviderAdapter flags = this.hierarchy.createGroupNodeFlags();
    // The flags answer true for the group node and false for the plain node, both as a boolean and
    // as a boxed value.
    assertTrue(flags.getBool(this.group));
    assertFalse(flags.getBool(this.plain));
    assertEquals(Boolean.TRUE, flags.get(this.group));
    assertEquals(Boolean.FALSE, flags.get(this.plain));
  }

  @Test
  public void insetsComeFromThePolicyOrFifteenOnEverySide()
  {
    final Insets own = new Insets(1, 2, 3, 4);
    ProviderAdapter insets = new InsetsPolicy() {
      public Insets getInsets(ViewGraph graph, Node node) {
        // The policy answers only for the group in the root graph. For any other node it returns
        // null, and the provider falls back to 15 on every side.
        return node == GroupShapeTest.this.group && graph == GroupShapeTest.this.root ? own : null;
      }
    }.createInsetProvider(this.root);
    assertSame(own, insets.get(this.group));
    Insets fallback = (Insets)insets.get(this.plain);
    assertEquals("15.0 15.0 15.0 15.0",
      fallback.top + " " + fallback.left + " " + fallback.bottom + " " + fallback.right);
  }

  @Test
  public void boundsFeatureReadsTheLabelModelOrTheFrame()
  {
    GroupShape shape = new GroupShape(this.group);
    shape.setFrame(10, 20, 30, 40);
    BoundsFeature feature = shape.getBoundsFeature();
    // Without a label model the feature reports the frame itself, with a left margin of zero.
    assertEquals(new Rectangle2D.Double(10, 20, 30, 40), feature.getBounds());
    assertEquals(0.0, feature.getMargins().left, 0.0);
    Insets border = new Insets(5, 5, 5, 5);
    // Setting the bounds with insets stores that same insets object as the shape's border insets.
    feature.setBounds(border);
    assertSame(border, shape.getBorderInsets());

    assertTrue(feature.isAvailable());
    shape.setClosed(true);
    // The feature is available only while the shape is open and auto bounds are enabled.
    assertFalse(feature.isAvailable());
    shape.setClosed(false);
    shape.setAutoBoundsEnabled(false);
    assertFalse(feature.isAvailable());

    Model model = new Model();
    shape.setLabelModel(model);
    // With a label model set, both the bounds and the margins come from the model instead of the
    // frame.
    assertEquals(new Rectangle2D.Double(0, 0, 100, 50), feature.getBounds());
    assertSame(model.insets, feature.getMargins());
  }

  @Test
  public void activationRecordsHowFarTheFramePassesOnEachSide()
  {
    this.hierarchy.getInnerGraph(this.group).createNode();
    Model model = new Model();
    GroupShape inside = shape(model, 10, 10, 20, 20);
    inside.getBoundsFeature().setActive(true);
    assertEquals("0.0 0.0 0.0 0.0", overflow(inside));
    // Activation calls the model's update once and marks the shape active.
    assertEquals(1, model.updates);
    assertTrue(inside.active);

    // The model bounds are 0, 0, 100, 50. A frame at y -5 starts 5 above the top. A frame at x -7
    // starts 7 past the left edge. At y 39 with height 20 the frame reaches 59, which is 9 past
    // the bottom at 50. At x 80 with width 40 it reaches 120, which is 20 past the right edge at
    // 100.
    assertEquals("5.0 0.0 0.0 0.0", overflow(activate(shape(model, 10, -5, 20, 20))));
    assertEquals("0.0 7.0 0.0 0.0", overflow(activate(shape(model, -7, 10, 20, 20))));
    assertEquals("0.0 0.0 9.0 0.0", overflow(activate(shape(model, 10, 39, 20, 20))));
    assertEquals("0.0 0.0 0.0 20.0", overflow(activate(shape(model, 80, 10, 40, 20))));

    // Closed, or without keepPosition: nothing is recorded.
    GroupShape closed = shape(model, -7, 10, 20, 20);
    closed.setClosed(true);
    assertEquals("0.0 0.0 0.0 0.0", overflow(activate(closed)));
    GroupShape moved = shape(model, -7, 10, 20, 20);
    moved.getBoundsFeature().setActive(false);
    assertEquals("0.0 0.0 0.0 0.0", overflow(moved));
    assertFalse(moved.active);
    // Only the five activations of open shapes updated the model. The closed shape and the
    // deactivation added none.
    assertEquals(5, model.updates);
  }

  private GroupShape shape(LabelModel model, double x, double y, double width, double height)
  {
    GroupShape shape = new GroupShape(this.group);
    shape.setLabelModel(model);
    shape.setFrame(x, y, width, height);
    return shape;
  }

  private static GroupShape activate(GroupShape shape)
  {
    shape.getBoundsFeature().setActive(true);
    return shape;
  }

  private static String overflow(GroupShape shape)
  {
    // The values are printed in the order top, left, bottom, right.
    return shape.getTopOverflow() + " " + shape.getLeftOverflow() + " " + shape.getBottomOverflow()
      + " " + shape.getRightOverflow();
  }
}
