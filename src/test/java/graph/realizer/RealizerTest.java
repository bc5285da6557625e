/*
 * Tests the realizer factory's named configurations and the bounds and painted pixels of the
 * bracket and tick drawables. It also tests how the top and bottom text bands are laid out for
 * each page orientation, and how the text editor ends on its trigger key. Configurations are built
 * from a map keyed by component class. The settings include H5 and R listeners that write their
 * names to told whenever the factory assigns a configuration to a realizer.
 */
package graph.realizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import H.geom.Coordinates;
import H.q.H5;
import H.q.Hh;
import H.q.yz;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import org.junit.Test;

public class RealizerTest
{
  /**
   * The factory is one shared static instance, so each test removes any configuration it registers
   * in a finally block.
   */
  private final RealizerFactory factory = NodeRealizer.getFactory();
  private final List told = new ArrayList();

  private Map settings()
  {
    Map settings = this.factory.createMap();
    settings.put(H5.class, new H5() {
      public void onChange(NodeRealizer realizer) { RealizerTest.this.told.add("H5"); }
    });
    settings.put(R.class, new R() {
      public void onChange(RenderFlags instance) { RealizerTest.this.told.add("R"); }
    });
    return settings;
  }

  @Test
  public void namedConfigurationsAreRegisteredLookedUpAssignedAndRemoved()
  {
    Map settings = settings();
    yz painter = new yz() {};
    settings.put(yz.class, painter);
    this.factory.register("test", settings);
    try {
      assertTrue(this.factory.getConfigNames().contains("test"));
      // Lookup returns the component registered for a class, and null for a class that was not
      // given, such as Hh here.
      assertSame(painter, this.factory.lookup("test", yz.class));
      assertSame(settings.get(R.class), this.factory.lookup("test", R.class));
      assertNull(this.factory.lookup("test", Hh.class));
      NodeRealizer realizer = new NodeRealizer();
      this.factory.setConfig(realizer, "test");
      // Assigning the configuration notifies the H5 listener first and then the R listener.
      assertEquals("[H5, R]", this.told.toString());
    }
    finally {
      this.factory.removeConfig("test");
    }
    assertFalse(this.factory.getConfigNames().contains("test"));
    try {
      this.factory.setConfig(new NodeRealizer(), "test");
      fail();
    }
    catch (IllegalArgumentException e) {
      // Once the name is removed, assigning it throws, and the message quotes the name.
      assertEquals("Given configuration for GenericNodeRealizer does not exist: \"test\"", e.getMessage());
    }
  }

  @Test
  public void setConfigRefreshesOnlyForAnotherInstance()
  {
    NodeRealizer realizer = new NodeRealizer();
    // A new realizer starts with the factory's default configuration.
    assertSame(this.factory.getDefaultConfig(), realizer.config);
    this.factory.register("test", settings());
    try {
      this.factory.setConfig(realizer, "test");
      // Assigning the same configuration instance a second time notifies no one.
      this.factory.setConfig(realizer, "test");
      assertEquals("[H5, R]", this.told.toString());
      this.factory.register("test", settings());
      this.factory.setConfig(realizer, "test");
      // Registering the name again with a new map gives a different instance, so assigning it
      // notifies both listeners again.
      assertEquals("[H5, R, H5, R]", this.told.toString());
    }
    finally {
      this.factory.removeConfig("test");
    }
  }

  /** Whether painting the drawable into the graph bounds 20, 10, 60, 80 colours each point. */
  private static String painted(StubRealizer drawable, int[][] points)
  {
    BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.white);
    g.fillRect(0, 0, 120, 120);
    g.setColor(Color.black);
    drawable.paint(g, new Rectangle2D.Double(20, 10, 60, 80));
    String result = "";
    for (int i = 0; i < points.length; i++) {
      // getRGB on an RGB image returns alpha as 0xff, so the low 24 bits are masked and pure black
      // compares to zero.
      result += (image.getRGB(points[i][0], points[i][1]) & 0xffffff) == 0 ? "+" : "-";
    }
    return result;
  }

  @Test
  public void bracketsGiveTheirBoundsAndPaintTheirLinesOnEachAxisAndSide()
  {
    Rectangle2D graph = new Rectangle2D.Double(20, 10, 60, 80);
    BracketRealizer top = new BracketRealizer((byte)1, (byte)0, new Coordinates(70, 0), 30, 40, null, 30, 60, 0, 50);
    BracketRealizer bottom = new BracketRealizer((byte)2, (byte)0, new Coordinates(70, 0), 30, 40, null, 30, 60, 0, 50);
    BracketRealizer left = new BracketRealizer((byte)4, (byte)1, new Coordinates(0, 70), 30, 40, null, 30, 60, 0, 50);
    BracketRealizer right = new BracketRealizer((byte)8, (byte)1, new Coordinates(0, 70), 30, 40, null, 30, 60, 0, 50);
    assertEquals(new Rectangle(-8, -10, 98, 80), top.getBounds(graph));
    assertEquals(new Rectangle(-8, 10, 98, 100), bottom.getBounds(graph));
    assertEquals(new Rectangle(0, -18, 70, 108), left.getBounds(graph));
    assertEquals(new Rectangle(10, -18, 90, 108), right.getBounds(graph));

    // The primary line, the primary-secondary segment, then the anchor segment to either edge.
    int[][] across = { { 40, 30 }, { 12, 35 }, { 12, 20 }, { 12, 70 } };
    assertEquals("+++-", painted(top, across));
    assertEquals("++-+", painted(bottom, across));
    int[][] along = { { 30, 40 }, { 35, 2 }, { 25, 2 }, { 65, 2 } };
    assertEquals("+++-", painted(left, along));
    assertEquals("++-+", painted(right, along));
    assertTrue(top.createHandle(graph) instanceof BracketHandle);
  }

  @Test
  public void ticksGiveTheirBoundsAndPaintTowardsTheirSide()
  {
    Coordinates at = new Coordinates(50, 60);
    TickRealizer[] ticks = new TickRealizer[9];
    // side takes the values 1, 2, 4 and 8, the side flags. Top and bottom use axis 0 and left and
    // right use axis 1.
    for (int side = 1; side <= 8; side *= 2) {
      ticks[side] = new TickRealizer((byte)side, (byte)(side < 4 ? 0 : 1), at, 10, 50, null, 0, 8);
    }
    Rectangle2D graph = new Rectangle2D.Double(20, 10, 60, 80);
    assertEquals(new Rectangle(2, 52, 56, 16), ticks[1].getBounds(graph));
    assertEquals(new Rectangle(42, 2, 16, 66), ticks[4].getBounds(graph));

    // Midpoints: 35 across the clipped x range 20 to 50, 30 along the y range 10 to 50.
    int[][] points = { { 35, 56 }, { 35, 64 }, { 46, 30 }, { 54, 30 } };
    // Each tick colours only the probe on its own side of the anchor 50, 60: above it for top,
    // below for bottom, to its left for left and to its right for right.
    assertEquals("+---", painted(ticks[1], points));
    assertEquals("-+--", painted(ticks[2], points));
    assertEquals("--+-", painted(ticks[4], points));
    assertEquals("---+", painted(ticks[8], points));
  }

  @Test
  public void bandsAreLaidOutForEachOrientationAndPaintTheirText()
  {
    BufferedImage image = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    Paper paper = new Paper();
    paper.setSize(612, 792);
    paper.setImageableArea(50, 60, 400, 600);
    PageFormat page = new PageFormat();
    page.setPaper(paper);
    TopTextLabel top = new TopTextLabel();
    BottomTextLabel bottom = new BottomTextLabel();
    top.setText("Title");
    bottom.setText("Title");

    Rectangle2D band = top.layout(g, page);
    double h = band.getHeight();
    assertTrue(h > 20);
    // In portrait the top band spans the imageable width at its top edge, and the bottom band ends
    // at 60 + 600 = 660.
    assertEquals(new Rectangle2D.Double(50, 60, 400, h), band);
    assertEquals(new Rectangle2D.Double(50, 660 - h, 400, h), bottom.layout(g, page));
    page.setOrientation(PageFormat.LANDSCAPE);
    // In landscape the imageable area becomes x 792 - 660 = 132, y 50, width 600 and height 400.
    // So the bottom band ends at 50 + 400 = 450.
    assertEquals(new Rectangle2D.Double(132, 50, 600, h), top.layout(g, page));
    assertEquals(new Rectangle2D.Double(132, 450 - h, 600, h), bottom.layout(g, page));
    page.setOrientation(PageFormat.REVERSE_LANDSCAPE);
    // In reverse landscape it becomes x 60, y 612 - 450 = 162, width 600 and height 400, so the
    // bottom band ends at 562.
    assertEquals(new Rectangle2D.Double(60, 162, 600, h), top.layout(g, page));
    assertEquals(new Rectangle2D.Double(60, 562 - h, 600, h), bottom.layout(g, page));

    g.setColor(Color.white);
    g.fillRect(0, 0, 800, 800);
    g.setColor(Color.black);
    top.paint(g);
    // The top band was last laid out in reverse landscape, and painting it darkens at least one
    // pixel inside those bounds.
    assertTrue(inked(image, top.bounds));
    top.setText("");
    assertTrue(top.layout(g, page).isEmpty());
  }

  private static boolean inked(BufferedImage image, Rectangle2D band)
  {
    for (int x = (int)band.getMinX(); x < band.getMaxX(); x++) {
      for (int y = (int)band.getMinY(); y < band.getMaxY(); y++) {
        if ((image.getRGB(x, y) & 0xffffff) == 0) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void releasingTheTriggerKeyEndsEditingAndDetachesTheListener()
  {
    JTextField field = new JTextField("text");
    int before = field.getKeyListeners().length;
    TextEditor editor = new TextEditor(field, KeyEvent.VK_ENTER);
    editor.startEditing();
    // Counting the listeners Swing already installed lets the check see exactly the one the editor
    // adds.
    assertEquals(before + 1, field.getKeyListeners().length);
    release(field, KeyEvent.VK_A);
    assertTrue(editor.isActive());
    release(field, KeyEvent.VK_ENTER);
    assertFalse(editor.isActive());
    // Releasing the trigger key ends editing and removes the editor's listener, and the text stays
    // as it was.
    assertEquals(before, field.getKeyListeners().length);
    assertEquals("text", field.getText());
  }

  private static void release(JTextField field, int key)
  {
    // Without a window there is no focus owner to dispatch to, so the listeners hear it directly.
    KeyEvent e = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
    // The array is taken before dispatch, so a listener that removes itself during keyReleased
    // does not change this loop.
    KeyListener[] listeners = field.getKeyListeners();
    for (int i = 0; i < listeners.length; i++) {
      listeners[i].keyReleased(e);
    }
  }
}
