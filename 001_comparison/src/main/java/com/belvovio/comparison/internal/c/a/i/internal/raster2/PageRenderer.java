/*
 * Turns one page of an EMF image into a scene tree on a Canvas2. render and renderPage size a
 * canvas from the frame options. layoutPage then puts a background node at its root, draws the
 * page's records under a transform node through drawPage and createPageCanvas, and fits that node
 * to the page with VectorRasterizer.applyPageTransform. createPageCanvas either builds from the
 * record set already in memory or, for an uncached stream-backed image, reads records from the
 * stream under the stream container's lock.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster2;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.fileformats.emf.EmfImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.fileformats.emf.objects.records.Record;
import com.belvovio.comparison.internal.shaded.vendor.imaging.fileformats.emf.objects.sets.EmfRecordSet;
import com.belvovio.comparison.internal.c.a.i.holder.FrameOptions;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.imaging2.internal.picture.RectangleUtils;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.render.PageRendererBase;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.Canvas2;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.ContainerNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.scene.ImageNode;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.transform.RenderTransform;

/**
 * Renders vector image pages to Canvas2 for rasterization.
 */
public class PageRenderer extends PageRendererBase {
    /**
     * Canvas from the latest renderPage call; null until renderPage or render has run.
     */
    private Canvas2 result;

    public PageRenderer(EmfImage source, int pageIndex) {
        super(FrameOptions.class, source, pageIndex);
    }

    /**
     * Scale is page size over content size, and the translation moves the content origin to zero;
     * an origin of exactly 0 on an axis is replaced by the matching origin of bounds. Example:
     * pageWidth 600, content x 50 and width 300 give scaleX 2 and tx -100.
     */
    public static RenderTransform computeTransform(EmfRecordSet recordSet, float pageWidth, float pageHeight, Bounds bounds) {
        Bounds contentBounds = RectangleUtils.computeBounds(recordSet);
        final float scaleX = pageWidth / contentBounds.getWidth();
        final float scaleY = pageHeight / contentBounds.getHeight();
        RenderTransform transform = new RenderTransform();
        float tx = -((contentBounds.getX() == 0.0f) ? bounds.getX() : contentBounds.getX()) * scaleX;
        float ty = -((contentBounds.getY() == 0.0f) ? bounds.getY() : contentBounds.getY()) * scaleY;
        transform.translate(tx, ty, 0);
        transform.scale(scaleX, scaleY);
        return transform;
    }

    /**
     * Draws a page to the node tree.
     */
    public static void drawPage(ContainerNode node, EmfImage image, OffsetStream stream, int pageIndex, PageLayoutOptions settings) {
        node.addChild(createPageCanvas(image, stream, pageIndex, settings).getRoot());
    }

    static public com.belvovio.comparison.internal.shaded.vendor.imaging.internal.pages.PageCanvas createPageCanvas(EmfImage image, OffsetStream stream, int pageIndex, PageLayoutOptions settings) {
        // An uncached image with a data stream container is read from that stream, so the whole
        // build runs inside a lock on the container's sync root, and other threads locking the
        // same root cannot interleave with it.
        if (!image.isCached() && image.getDataStreamContainer() != null) {
            synchronized (image.getDataStreamContainer().getSyncRoot()) {
                return renderPageTiles(image, stream, pageIndex, settings, false);
            }
        } else {
            // Here the records are already loaded: the page is built straight from the record set,
            // and the stream argument is not used.
            com.belvovio.comparison.internal.shaded.vendor.imaging.internal.pages.PageCanvas canvas = new com.belvovio.comparison.internal.shaded.vendor.imaging.internal.pages.PageCanvas(image.getRecordContainer().getRecordSet(), settings);
            com.belvovio.comparison.internal.shaded.vendor.imaging.internal.builders.PageBuilder builder = new com.belvovio.comparison.internal.shaded.vendor.imaging.internal.builders.PageBuilder(canvas, pageIndex, settings, image);
            // Strict mode is on only when load options exist and their data recovery mode is 0.
            builder.setStrictMode(image.getLoadOptions() != null && image.getLoadOptions().getDataRecoveryMode() == 0);
            builder.begin(image.getViewport(), image.getStartOffset());
            return canvas;
        }
    }

    // Builds the page from the records; restarts with all records drawn when a page boundary is hit.
    private static com.belvovio.comparison.internal.shaded.vendor.imaging.internal.pages.PageCanvas renderPageTiles(EmfImage image, OffsetStream stream, int pageIndex, PageLayoutOptions settings, boolean drawAll) {
        com.belvovio.comparison.internal.shaded.vendor.imaging.internal.pages.PageCanvas result = new com.belvovio.comparison.internal.shaded.vendor.imaging.internal.pages.PageCanvas(image.getRecordContainer().getRecordSet(), settings);
        com.belvovio.comparison.internal.shaded.vendor.imaging.internal.builders.PageBuilder builder = new com.belvovio.comparison.internal.shaded.vendor.imaging.internal.builders.PageBuilder(result, pageIndex, settings, image);
        // Set to false when a page boundary cuts the first pass short, which triggers the second
        // pass below.
        boolean showFirstPage = true;
        com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordwriters.RecordIterator iterator = new com.belvovio.comparison.internal.engine.graphics.imaging.internal.recordwriters.RecordIterator(stream);
        iterator.setRecordContainer(image.getRecordContainer());
        // Each pass reads the current record and then moves on, until isAtEnd() is true.
        while (!iterator.isAtEnd()) {
            Record record = iterator.current();
            if (record != null) {
                // With drawAll true, boundaries are ignored, so the second pass reads to the end
                // and the recursion is at most one level deep.
                if (iterator.isPageBoundary() && !drawAll) {
                    showFirstPage = false;
                    break;
                }

                builder.addRecord(record, drawAll);
            }
            // Advances past null records too; they are skipped without being added.
            iterator.moveNext();
        }

        if (!showFirstPage) {
            // The partly built canvas of the first pass is dropped for the full rerun, which uses
            // its own canvas, builder and iterator.
            result = renderPageTiles(image, stream, pageIndex, settings, true);
        }

        // This pass's iterator is closed only after the rerun returns; the rerun closes its own.
        iterator.close();
        return result;
    }

    /**
     * Gets the page index.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Gets the rendered result.
     */
    public Canvas2 getResult() {
        return result;
    }

    /**
     * Gets the source image.
     */
    public EmfImage getSource() {
        return (EmfImage) source;
    }

    /**
     * Only the page size is set, taken from the requested size; every other value keeps its
     * FrameOptions default.
     */
    protected FrameOptions createPageSettings() {
        FrameOptions pageSettings = new FrameOptions();
        pageSettings.setPageSize(getRequestedSize().toSize());
        return pageSettings;
    }

    /**
     * Renders an EMF page to Canvas2 with the given options and bounds.
     */
    public Canvas2 renderPage(FrameOptions settings, Rectangle2 bounds) {
        // Page size plus one border on each side, converted from 96-per-inch to 72-per-inch units.
        // Example: width 800 with borderX 10 gives (800 + 20) / 96 * 72 = 615.
        final float pageWidth = (float) ((settings.getPageWidth() + 2.0f * settings.getBorderX()) / 96.0 * 72.0);
        final float pageHeight = (float) ((settings.getPageHeight() + 2.0f * settings.getBorderY()) / 96.0 * 72.0);
        result = new Canvas2(pageWidth, pageHeight);
        layoutPage(settings, bounds);
        return result;
    }

    @Override
    protected ImageNode renderGeneric(PageLayoutOptions settings, Rectangle2 bounds) {
        throw new NotImplementedException();
    }

    private void layoutPage(FrameOptions settings, Rectangle2 bounds) {
        // The background node sized to the canvas page is the root; page content hangs under a
        // separate transform node, so applyPageTransform changes only that node and not the
        // background.
        ImageNode root = createBackgroundNode(settings.getBackgroundColor().toArgb(), result.getPageSize());
        result.setRoot(root);
        ImageNode transform = new ImageNode();
        root.addChild(transform);
        ImageNode node = new ImageNode();
        // Draws page index 0 of the source from its data stream container, whatever pageIndex this
        // renderer was built with.
        drawPage(node, getSource(), getSource().getDataStreamContainer(), 0, settings);
        // The content origin comes from the record bounds, or (0, 0) when there is no record
        // container; the size comes from the source image's bounds.
        Curve2 offset = getSource().getRecordContainer() == null ? new Curve2(0.0f, 0.0f) : RectangleUtils.computeBounds(getSource().getRecordContainer().getRecordSet()).getLocation();
        Bounds contentBounds = new Bounds(offset, Size2.fromSize(getSource().getBounds().getSize()));
        transform.addChild(node);
        // Resolution 96 with the raw page size and borders makes the content fill the canvas from
        // renderPage less one border per side, shifted by one border.
        VectorRasterizer.applyPageTransform(transform, settings.getPageWidth(), settings.getPageHeight(), settings.getBorderX(), settings.getBorderY(), 96.0f, contentBounds, Bounds.fromRectangle(bounds), getSource());
    }

    @Override
    public Canvas2 render(PageLayoutOptions settings, Rectangle2 bounds) {
        // settings must be a FrameOptions; any other PageLayoutOptions fails the cast with
        // ClassCastException.
        return renderPage((FrameOptions) settings, bounds);
    }

    @Override
    protected PageLayoutOptions createDefaultOptions() {
        return createPageSettings();
    }
}
