package graph.realizer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

/**
 * A band of text on a printed page; layoutText places it for the page's orientation.
 */
public abstract class AbstractLabelLayout {
  String text;
  Font font = new Font("Dialog", Font.PLAIN, 12);
  Rectangle2D bounds = new Rectangle2D.Double();
  TextLayout layout;
  Context context;

  /**
   * The graphics and the page the band is laid out for.
   */
  static final class Context {
    final Graphics2D graphics;
    final PageFormat pageFormat;

    Context(Graphics2D graphics, PageFormat pageFormat) {
      this.graphics = graphics;
      this.pageFormat = pageFormat;
    }
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  /**
   * Lays the band out for the page and returns its bounds; empty text gives an empty band.
   */
  public Rectangle2D layout(Graphics2D graphics, PageFormat pageFormat) {
    context = new Context(graphics, pageFormat);
    layoutText();
    return bounds;
  }

  /**
   * Paints the laid-out text centred in the band.
   */
  public void paint(Graphics2D graphics) {
    if (bounds.isEmpty()) {
      return;
    }
    Rectangle2D ink = layout.getBounds();
    layout.draw(graphics, (float) (bounds.getCenterX() - ink.getCenterX()),
        (float) (bounds.getCenterY() - ink.getCenterY()));
  }

  abstract void layoutText();
}
