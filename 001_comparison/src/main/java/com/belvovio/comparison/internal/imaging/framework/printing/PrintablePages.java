package com.belvovio.comparison.internal.imaging.framework.printing;

import com.belvovio.comparison.internal.imaging.framework.drawing.BitmapCommand;
import com.belvovio.comparison.internal.imaging.framework.drawing.GraphicsAdapter;
import com.belvovio.comparison.internal.imaging.framework.drawing.RenderCommand;
import com.belvovio.comparison.internal.imaging.framework.metafiles.MetafileCommand;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * Holds rendered pages, each with its own PageFormat. PrintablePageable exposes them to
 * java.awt.print.
 */
public class PrintablePages extends CadFormatReader {

    private static class PageEntry {
        private RenderCommand graphic;
        private PageFormat pageFormat;

        public RenderCommand getGraphic() {
            return graphic;
        }

        public PageFormat getPageFormat3() {
            return pageFormat;
        }
    }

    private final ItemList<PageEntry> pages = new ItemList<PageEntry>();

    private boolean paginated = false;

    /**
     * owner must be assigned before any method runs, because every method reads its page list.
     */
    public class PrintablePageable implements Pageable, Printable {
        PrintablePages owner;

        /*  Prints the page at the specified index.
         *
         * Returns the status */
        @Override
        public int print(Graphics javaGraphics, PageFormat pageFormat, int pageIndex) {
            // Returning NO_SUCH_PAGE tells the print job that there are no more pages, so any
            // index past the last page ends printing.
            if (pageIndex >= owner.pages.size()) {
                return Printable.NO_SUCH_PAGE;
            }

            // Moves the origin to the imageable area so that drawing starts inside the printable
            // margins. The int casts drop fractional points.
            javaGraphics.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
            RenderCommand page = owner.pages.get_Item(pageIndex).getGraphic();

            // Hints are set before scaling and drawing so they apply to the whole page. Example: a
            // 816x1056 page on 612x792 paper gives min(0.75, 0.75) = 0.75. Taking the
            // smaller ratio keeps the other dimension on the paper.
            applyRenderingHints((Graphics2D) javaGraphics);
            // Fit the page to the paper, which also converts from 96 dpi to 72 dpi
            double scale = Math.min(pageFormat.getHeight() / page.getHeight(), pageFormat.getWidth() / page.getWidth());
            ((Graphics2D) javaGraphics).scale(scale, scale);
            // Metafiles are drawn as vector commands through the adapter. Any other page is cast
            // to BitmapCommand, so another RenderCommand type throws ClassCastException.
            if (page instanceof MetafileCommand) {
                ((MetafileCommand) page).draw(GraphicsAdapter.fromGraphics2D((Graphics2D) javaGraphics), null);
            } else {
                // The bitmap is drawn at the translated origin, and the scale above applies to it.
                BufferedImage renderedPage = renderPage((BitmapCommand) page, pageFormat);
                javaGraphics.drawImage(renderedPage, 0, 0, null);
            }
            return Printable.PAGE_EXISTS;
        }

        // Sets quality rendering hints with antialiasing off.
        private void applyRenderingHints(Graphics2D graphics) {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            graphics.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        }

        private BufferedImage renderPage(BitmapCommand pageToPrint, PageFormat pageFormat) {
            return pageToPrint.toBufferedImage();
        }


        /** Returns the number of pages for this Pageable.
         *
         * @return <code>int</code> representing pages for this
         *          <code>Pageable</code>
         */
        @Override
        public int getNumberOfPages() {
            return owner.pages.size();
        }

        /**
         * Returns the <code>PageFormat</code> of the page specified by
         * <code>pageIndex</code>.
         * @param pageIndex the zero based index of the page whose
         *          <code>PageFormat</code> is being requested
         * @return the <code>PageFormat</code> describing the size and
         *          orientation.
         * @exception IndexOutOfBoundsException the
         *          <code>Pageable</code> does not contain the requested
         *          page.
         */
        @Override
        public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
            return owner.pages.get_Item(pageIndex).getPageFormat3();
        }

        /**
         * Returns the <code>Printable</code> instance responsible for
         * rendering the page specified by <code>pageIndex</code>.
         * @param pageIndex the zero based index of the page whose
         *          <code>Printable</code> is being requested
         * @return the <code>Printable</code> that renders the page.
         * @exception IndexOutOfBoundsException the
         *          <code>Pageable</code> does not contain the requested
         *          page.
         */
        @Override
        public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
            // The same object serves every page; print picks the page by its index.
            return this;
        }

    }

}
