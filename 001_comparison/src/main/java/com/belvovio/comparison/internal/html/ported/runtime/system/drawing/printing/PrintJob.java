/*
 * Keeps an ordered list of pages, each an image paired with its PageFormat, and prints them
 * through the Java print API. PageRenderer acts as both the Pageable and the Printable: the print
 * system asks it for the page count and each page's format, then calls print for each index.
 * JobEventListener records failure and attention events in the shared jobFailed flag. Both inner
 * classes reach the job only through their owner field, which must be set before they are used.
 */
package com.belvovio.comparison.internal.html.ported.runtime.system.drawing.printing;

import com.belvovio.comparison.internal.html.ported.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.html.ported.runtime.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.html.ported.runtime.system.drawing.DrawingImage;
import com.belvovio.comparison.internal.html.ported.runtime.system.drawing.imaging.VectorImage;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

public class PrintJob extends PrintableBase {

    /**
     * Only the failed and requires-attention events change state, and both set jobFailed; the
     * other four events are ignored.
     */
    private class JobEventListener implements PrintJobListener {
        PrintJob owner;

        @Override
        public void printDataTransferCompleted(PrintJobEvent printJobEvent) {
        }

        @Override
        public void printJobCompleted(PrintJobEvent printJobEvent) {
        }

        @Override
        public void printJobFailed(PrintJobEvent printJobEvent) {
            owner.jobFailed = true;
        }

        @Override
        public void printJobCanceled(PrintJobEvent printJobEvent) {
        }

        @Override
        public void printJobNoMoreEvents(PrintJobEvent printJobEvent) {
        }

        @Override
        public void printJobRequiresAttention(PrintJobEvent printJobEvent) {
            owner.jobFailed = true;
        }
    }

    private class PageEntry {
        private DrawingImage renderable;
        public DrawingImage getRenderable() {
            return renderable;
        }
        private PageFormat pageFormat;
        public PageFormat getPageFormat() {
            return pageFormat;
        }
    }


    /**
     * The index is the zero-based page number, so list order is print order; print,
     * getNumberOfPages and getPageFormat all read this list.
     */
    private ElementList<PageEntry> pages = new ElementList<>();
    private boolean jobFailed;


    private boolean finished = false;

    public class PageRenderer implements Pageable, Printable {
        PrintJob owner;

        @Override
        public int print(Graphics graphics, PageFormat pageFormat, int page) throws PrinterException {
            // An index at or past the page count ends the job, so an empty list returns
            // NO_SUCH_PAGE on the first call.
            if (page >= owner.pages.size()) {
                return Printable.NO_SUCH_PAGE;
            }

            // Moves the origin to the imageable corner so that drawing at 0,0 lands inside the
            // printable area; the int casts drop fractions, so 72.5 becomes 72.
            graphics.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());

            final PageEntry pageEntry = owner.pages.get_Item(page);
            DrawingImage renderable = pageEntry.getRenderable();

            // Hints are set before scaling and drawing, so both the vector path and the raster
            // path use them.
            applyRenderingHints((Graphics2D) graphics);

            // fit by the smaller page-to-image ratio, which also converts from 96 to 72 units per inch
            double scale = Math.min(pageFormat.getHeight() / renderable.getHeight(), pageFormat.getWidth() / renderable.getWidth());
            ((Graphics2D) graphics).scale(scale, scale);

            // The scale above takes the smaller ratio. For example, a 612 by 792 page with an 816
            // by 1056 image gives 0.75. Images that are not vector
            // images are cast to ButtonRecordData, so any other type throws ClassCastException.
            if (renderable instanceof VectorImage) {
                ((VectorImage) renderable).getRenderer().render((Graphics2D) graphics);
            } else {
                graphics.drawImage(getPageImage((ButtonRecordData) renderable, pageFormat), 0, 0, null);
            }
            return PAGE_EXISTS;
        }

        private void applyRenderingHints(Graphics2D g2d) {
            // key/value pairs, applied in order
            final Object[] hints = new Object[] {
                RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC,
                RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY,
                RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY,
                RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF,
                RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY,
                RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
                RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON
            };

            // The key read uses i++ and the loop step adds one more, so each pass moves by two:
            // i=0 reads the pair at 0 and 1, and the next pass starts at 2. The array must keep an
            // even length.
            for (int i = 0; i < hints.length; ++i) {
                g2d.setRenderingHint((RenderingHints.Key) hints[i++], hints[i]);
            }
        }

        /**
         * The page format is not used; the image comes back at its own size, and the scale set in
         * print sizes it on the page.
         */
        private BufferedImage getPageImage(ButtonRecordData image, PageFormat pageFormat) {
            return image.getBufferedImage();
        }

        @Override
        public int getNumberOfPages() {
            return owner.pages.size();
        }

        @Override
        public PageFormat getPageFormat(int i) throws IndexOutOfBoundsException {
            return owner.pages.get_Item(i).getPageFormat();
        }

        @Override
        public Printable getPrintable(int i) throws IndexOutOfBoundsException {
            // One renderer prints every page; print picks the entry by its page argument, so the
            // index here is ignored.
            return this;
        }
    }
}
