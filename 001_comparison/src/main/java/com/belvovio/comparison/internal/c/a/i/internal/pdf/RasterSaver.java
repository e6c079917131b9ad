/*
 * Provides the shared path for exporters that rasterize an image onto a Canvas2 before writing it.
 * exportPageInContext first substitutes default vector rasterization options where needed, asks
 * the renderer to prepare for the page, renders the page to a canvas, clips the target rectangle
 * to the image bounds and then hands the canvas to the subclass's savePages. The canvas and any
 * options clone made here are released in a finally block, so they are no longer valid once
 * savePages returns.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.graphics.Canvas2;
import com.belvovio.comparison.internal.core.api.imaging.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;

/**
 * Base class for exporters that render the image onto a canvas and then save that canvas.
 */
public abstract class RasterSaver extends AbstractExporter {
    /**
     * Subclasses write the rendered canvas to the stream here; the caller disposes the canvas
     * right after this returns or throws.
     */
    protected abstract void savePages(AbstractExporter.ExportContext exportContext, Canvas2 canvas2, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                                      Rectangle2 rectangle2);

    /**
     * Passed to image.renderPages; subclasses can override it to request another render mode.
     */
    protected int getRenderMode() {
        return 2;
    }

    @Override
    protected void exportPageInContext(AbstractExporter.ExportContext exportContext, Image image, DataStream dataStream, ImageOptionsBase imageOptionsBase,
                                       Rectangle2 rectangle2, Rectangle2 renderRectangle) {
        boolean needRelease = false;
        // Only vector input gets option substitution: either the exporter's source image or this
        // page must be a VectorImage.
        if (TypeCaster.isInstance(getSourceImage(), VectorImage.class) || TypeCaster.isInstance(image, VectorImage.class)) {
            PageLayoutOptions vectorRasterizationOptions = imageOptionsBase.getVectorRasterizationOptions();
            // Options are replaced only when none are set or when they are exactly the base
            // PageLayoutOptions type; subclasses of it are used as given.
            if (vectorRasterizationOptions == null || vectorRasterizationOptions.getClass() == PageLayoutOptions.class) {
                // Working on a deep clone leaves the caller's options unchanged; needRelease marks
                // the clone to be closed in the finally block.
                imageOptionsBase = imageOptionsBase.deepClone();
                needRelease = true;
                Object[] args = {ArgbColor.ofKnownIndex164(), image.getWidth(), image.getHeight()};
                ImageOptionsBase defaultOptions = getSourceImage().getDefaultOptions(args);
                // Lookup order for rasterization options: the source image's defaults, then this
                // page's defaults, then a new PageLayoutOptions.
                PageLayoutOptions pageLayoutOptions = defaultOptions != null ? defaultOptions.getVectorRasterizationOptions() : null;
                if (pageLayoutOptions == null) {
                    pageLayoutOptions = image.getDefaultOptions(args) != null ? image.getDefaultOptions(args).getVectorRasterizationOptions() : null;
                }
                if (pageLayoutOptions == null) {
                    pageLayoutOptions = new PageLayoutOptions();
                }
                PageLayoutOptions pageLayoutOptions2 = pageLayoutOptions;
                // Settings the caller did give are copied over the format defaults, so explicit
                // values take precedence.
                if (vectorRasterizationOptions != null) {
                    vectorRasterizationOptions.copyTo(pageLayoutOptions2);
                }
                imageOptionsBase.setVectorRasterizationOptions(pageLayoutOptions2);
            }
        }
        // Preparation must come before renderPages so the renderer knows the current page number
        // and image.
        prepareRender(exportContext, image);
        Canvas2 renderPages = image.renderPages(imageOptionsBase, getRenderMode(), renderRectangle);
        try {
            resetRenderer();

            // Clips the target rectangle to the image: with bounds right 800 and rectangle right
            // 850, right is -50 and the width shrinks by 50; a rectangle inside the bounds stays
            // unchanged. The rectangle passed in is modified in place.
            Rectangle2 bounds = image.getBounds();
            int right = bounds.getRight() - rectangle2.getRight();
            int bottom = bounds.getBottom() - rectangle2.getBottom();
            if (right < 0) {
                rectangle2.setWidth(rectangle2.getWidth() + right);
            }
            if (bottom < 0) {
                rectangle2.setHeight(rectangle2.getHeight() + bottom);
            }
            savePages(exportContext, renderPages, dataStream, imageOptionsBase, rectangle2);
        } finally {
            // Runs even when savePages throws, so the rendered canvas and any cloned options are
            // released on every path.
            renderPages.dispose();
            if (needRelease) {
                imageOptionsBase.close();
            }
        }
    }

    /**
     * Hook run before rendering; the default passes the current page number and image to the
     * renderer.
     */
    protected void prepareRender(AbstractExporter.ExportContext exportContext, Image image) {
        getRenderer().prepare(exportContext.getPageNumber(), image);
    }

    /**
     * Hook run after rendering and before savePages; the default resets the renderer.
     */
    protected void resetRenderer() {
        getRenderer().reset();
    }
}
