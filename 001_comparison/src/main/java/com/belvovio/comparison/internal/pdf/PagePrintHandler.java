package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.drawing.BrushColors;
import com.belvovio.comparison.internal.pdf.internal.drawing.Graphics2;
import com.belvovio.comparison.internal.pdf.internal.drawing.PageCanvas;
import com.belvovio.comparison.internal.pdf.internal.drawing.RasterImage;
import com.belvovio.comparison.internal.pdf.internal.imaging.ImageFileFormat;
import com.belvovio.comparison.internal.pdf.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Disposable;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Finalization;
import com.belvovio.comparison.internal.pdf.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.pdf.internal.printing.Margins;
import com.belvovio.comparison.internal.pdf.internal.printing.PrintController;
import com.belvovio.comparison.internal.pdf.internal.printing.PrintDocument;
import com.belvovio.comparison.internal.pdf.internal.printing.PrintEventArgs;
import com.belvovio.comparison.internal.pdf.internal.printing.PrintPageEventArgs;

/**
 * Handler class that gets sequent I/O call-backs. It inherits from {@link PrintController} class.
 */
public final class PagePrintHandler extends PrintController implements Disposable {
    /**
     * Gets a target file name.
     *
     * @return Target file name.
     */
    public final String getFileName() {
        return this.fileName;
    }

    private int pageCount = 0;
    private RasterImage canvas;
    private String fileName;
    private Document outputDocument;

    /**
     * This method dictates the actions to be taken by an {@link PrintDocument} at the start of the page.
     * Return an object derived from {@link Graphics2} to implement case-specific drawing
     * on this page.
     *
     * @param e   An instance of {@link PrintPageEventArgs}
     */
    @Override
    public Graphics2 onStartPage(PrintDocument doc, PrintPageEventArgs e) {
        // A new canvas is made for every page, sized to that page's bounds. It is cleared to the
        // background colour so areas the print code leaves untouched are not blank pixels.
        canvas = new PageCanvas(e.getPageBounds()
                                 .getWidth(),
                                e.getPageBounds()
                                 .getHeight());

        Graphics2 graphics = Graphics2.fromImage(canvas);
        graphics.clear(BrushColors.getBackground()
                                   .copy());

        return graphics;
    }

    /**
     * Occurs when {@link PrintDocument} starts printing a document.
     *
     * @param doc An instance of {@link PrintDocument}
     */
    @Override
    public void onStartPrint(PrintDocument doc, PrintEventArgs e) {
        // Only null is rejected. The check runs before the output document is created.
        if (getFileName() == null) {
            throw new ArgumentException("File name is empty");
        }

        outputDocument = new Document();
        super.onStartPrint(doc, e);
    }

    /**
     * Occurs when {@link PrintDocument} finished printing of a page.
     *
     * @param doc An instance of {@link PrintDocument}
     * @param e   An instance of {@link PrintPageEventArgs}
     */
    @Override
    public void onEndPage(PrintDocument doc, PrintPageEventArgs e) {

        // onEndPage relies on the canvas from the matching onStartPage call, so the two calls must
        // come in pairs.
        Page2 page = outputDocument.getPages()
                                   .add();
        // Bounds are scaled by 72/100, so a bounds height of 1100 becomes 792 points and a width
        // of 850 becomes 612.
        page.getPageSize()
            .setHeight(toPoints(e.getPageBounds()
                                 .getHeight()));

        page.getPageSize()
            .setWidth(toPoints(e.getPageBounds()
                                .getWidth()));

        Margins margins = e.getPageSettings()
                                              .getMargins();
        page.getPageSize()
            .setMargin(new BoxInsets(margins.getLeft(),
                                                                             margins.getRight(),
                                                                             margins.getTop(),
                                                                             margins.getBottom()));

        MemoryStream imageStream = new MemoryStream();
        // The drawn page is encoded in the default image format and becomes the whole content of
        // the new page.
        canvas.save(imageStream, ImageFileFormat.getDefault());

        ImageElement img = new ImageElement();
        img.storeStream(imageStream);

        page.setPageState(img);

        pageCount++;
        super.onEndPage(doc, e);
    }

    /**
     * Occurs when {@link PrintDocument} ends printing a document.
     *
     * @param doc An instance of {@link PrintDocument}
     */
    @Override
    public void onEndPrint(PrintDocument doc, PrintEventArgs e) {
        // The document is written only at the end, so nothing is saved if printing stops before
        // onEndPrint.
        outputDocument.save(getFileName());
        super.onEndPrint(doc, e);
    }

    @Override
    public final void dispose() {
        releaseResources(true);
        // Resources are already released, so finalization is not needed.
        Finalization.suppress(this);
    }

    private boolean disposed;

    private void releaseResources(boolean disposing) {
        // The disposed flag makes repeated calls harmless. The canvas is released only on the
        // explicit dispose path.
        if (!disposed) {
            if (disposing && canvas != null) {
                canvas.dispose();
            }

            disposed = true;
        }
    }

    /**
     * Converts a printer dimension to points
     *
     * @param unit Dimension to convert
     * @return The dimension in points
     */
    private double toPoints(int unit) {
        return scaleToPoints(unit,
                             (double) 72);
    }

    /**
     * Converts a printer dimension to points.
     *
     * @param unit            Converted value.
     * @param resolutionScale Multiplier applied before dividing by 100.
     * @return The dimension in points
     */
    private double scaleToPoints(int unit, double resolutionScale) {
        // Example: 850 * 72 / 100 = 612.
        return unit * resolutionScale / (double) 100;
    }
}
