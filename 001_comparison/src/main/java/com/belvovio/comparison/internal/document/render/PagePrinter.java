/*
 * Prints a document page by page for the Java print API. The first printPage call lays out the
 * pages, using the page format's imageable area as the page size, and caches them. Each requested
 * page is rendered to an image, read back through a BMP memory stream as a BufferedImage, and
 * drawn scaled to the imageable area. The cache lasts until the job listener clears it.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.core.imaging.ImageSource;
import com.belvovio.comparison.internal.document.render.core.imaging.Size2;
import com.belvovio.comparison.internal.document.render.core.io.MemoryStream;
import com.belvovio.comparison.internal.document.render.core.layout.Padding;
import com.belvovio.comparison.internal.document.render.core.paging.LayoutPage;
import com.belvovio.comparison.internal.document.render.system.drawing.ImageFormat;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;

class PagePrinter {

    private Context document;
    private PrintSettings renderOptions;

    /**
     * Null before the first printPage call and again after the job listener clears it; otherwise
     * holds the pages laid out for the current job.
     */
    List<LayoutPage> pages;

    final int printPage(Graphics graphics, PageFormat pf, int pageIndex) throws PrinterException {
        // pages are loaded lazily and released by the print job listener when the job ends
        if (this.pages == null) {
            ItemStyle margins = new ItemStyle(
                    new Size2((float) pf.getImageableWidth(),
                            (float) pf.getImageableHeight()), Padding.getDefault());
            pages = new LinkedList<LayoutPage>(PageExporter.collectItems(document, this.renderOptions, margins));
        }
        // An index at or past the page count returns NO_SUCH_PAGE, which ends the document for the
        // print system.
        if (pageIndex < pages.size()) {
            try {
                ImageSource image = PageExporter.renderPage(pages.get(pageIndex), this.renderOptions);
                try {
                    Graphics2D g2d = (Graphics2D)graphics;
                    // Translating puts the image origin at the imageable corner, so drawing at 0,0
                    // stays inside the printable margins.
                    g2d.translate(pf.getImageableX(), pf.getImageableY());
                    BufferedImage bi = null;
                    MemoryStream stream = new MemoryStream();
                    try {
                        image.save(stream, ImageFormat.getBmp());
                        // Rewinds to the start so that reading begins at the image data just
                        // written.
                        stream.seek(0L, 0);
                        try {
                            bi = ImageIO.read(stream.toInputStream());
                        } catch (IOException e) {
                            throw new PrinterException("Unable to render the page.");
                        }
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                    g2d.drawImage(bi, 0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight(), null);
                } finally {
                    if (image != null) {
                        image.dispose();
                    }
                }
            } finally {
                System.gc();
                System.runFinalization();
            }
            return Printable.PAGE_EXISTS;

        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }
    
}
