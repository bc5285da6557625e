/*
 * Computes the frame of a header band for printed text. The band is as wide as the imageable area
 * and as tall as the text bounds plus 20, placed at the top of the imageable area for each page
 * orientation.
 */
package graph.realizer;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Lays out the text in a band at the top of the printable area.
 */
public class TopTextLabel extends AbstractLabelLayout {
  void layoutText() {
      final boolean aoRender = RenderFlags.alternateOrientation;
      // Reset so that null or empty text leaves a zero frame.
      bounds.setFrame(0, 0, 0, 0);
      if ((text == null) || "".equals(text)) {
          return;
      }

      layout = new TextLayout(text, font, context.graphics
              .getFontRenderContext());

      double height = layout.getBounds().getHeight() + 20;
      Paper currentPaper = context.pageFormat.getPaper();

      if (context.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
          bounds = new Rectangle2D.Double(currentPaper.getImageableX(),
                  currentPaper.getImageableY(), currentPaper
                          .getImageableWidth(), height);
          if (!aoRender) {
              return;
          }
      }
      if (context.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
          // In landscape, x is the paper height minus the imageable bottom edge; paper height 792,
          // imageable y 72 and height 648 give 72.
          double dx = currentPaper.getHeight()
                  - currentPaper.getImageableY()
                  - currentPaper.getImageableHeight();
          bounds = new Rectangle2D.Double(dx,
                  currentPaper.getImageableX(), currentPaper
                          .getImageableHeight(), height);
          if (!aoRender) {
              return;
          }
      }
      if (context.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
          // Reverse landscape puts y at the paper's right margin: the paper width minus imageable
          // x minus imageable width.
          double dy = currentPaper.getWidth()
                  - currentPaper.getImageableX()
                  - currentPaper.getImageableWidth();
          bounds = new Rectangle2D.Double(currentPaper.getImageableY(),
                  dy, currentPaper
                          .getImageableHeight(), height);
      }
  }
}
