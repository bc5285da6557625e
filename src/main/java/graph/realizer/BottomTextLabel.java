/*
 * Computes the frame of a footer band for printed text. The band is as wide as the imageable area
 * and as tall as the text's layout bounds plus 20, and sits at the bottom of the imageable area in
 * page coordinates for each orientation; the TextLayout is kept for drawing.
 */
package graph.realizer;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Lays out the text in a band at the bottom of the printable area.
 */
public class BottomTextLabel extends AbstractLabelLayout {
    void layoutText() {
        final boolean aoRender = RenderFlags.alternateOrientation;
        // Cleared first so that null or empty text leaves a zero frame rather than the previous
        // one.
        bounds.setFrame(0, 0, 0, 0);
        if ((text == null) || "".equals(text)) {
            return;
        }

        layout = new TextLayout(text, font, context.graphics
                .getFontRenderContext());

        // Example: text 12 high gives a band 32 high; with imageable y 72 and height 648, the
        // portrait band starts at 72 + 648 - 32 = 688.
        double height = layout.getBounds().getHeight() + 20;
        Paper currentPaper = context.pageFormat.getPaper();

        if (context.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
            bounds = new Rectangle2D.Double(currentPaper.getImageableX(),
                    currentPaper.getImageableY()
                            + currentPaper.getImageableHeight() - height,
                    currentPaper.getImageableWidth(), height);
            if (!aoRender) {
                return;
            }
        }
        if (context.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
            // In landscape, x is the paper's bottom margin and y lies one band height inside the
            // far edge of the imageable width.
            double dy = currentPaper.getHeight()
                    - currentPaper.getImageableY()
                    - currentPaper.getImageableHeight();
            double x = currentPaper.getImageableX()
                    + currentPaper.getImageableWidth() - height;
            bounds = new Rectangle2D.Double(dy, x,
                    currentPaper.getImageableHeight(), height);
            if (!aoRender) {
                return;
            }
        }
        if (context.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
            double dx = currentPaper.getImageableY();
            double dy = currentPaper.getWidth()
                    - currentPaper.getImageableX() - height;
            bounds = new Rectangle2D.Double(dx, dy, currentPaper
                    .getImageableHeight(), height);
        }
    }
}
