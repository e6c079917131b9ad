package com.belvovio.comparison.internal.core.api.imaging.internal.exporters;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.VectorImage;
import com.belvovio.comparison.internal.core.api.imaging.RasterImage;
import com.belvovio.comparison.internal.core.api.imaging.Rectangle2;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.core.api.imaging.FrameContainer;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.holder.PageLayoutOptions;
import com.belvovio.comparison.internal.c.a.i.internal.raster2.VectorRasterizer;

/// <summary>
/// Base class for exporters that require rasterizing vector input into <see cref="RasterImage" /> objects
/// </summary>
public abstract class RasterizingExporter extends AbstractExporter {
    /// <summary>
    /// Exports a single raster page
    /// </summary>
    /// <param name="context">Context through which the render operates</param>
    /// <param name="image">Active image</param>
    /// <param name="stream">Target stream</param>
    /// <param name="options">Save options</param>
    /// <param name="bounds">Render bounds calculated for this page</param>
    protected abstract void exportPageInContext(AbstractExporter.PageContext context, RasterImage image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds);

    /**
     * Exports a single page, rasterizing vector input first.
     *
     * @param context      Context through which the render operates
     * @param image        Active image
     * @param target       Target stream
     * @param options      Save options
     * @param bounds       Surface bounds
     * @param renderBounds Render bounds calculated for this page
     */
    @Override
    protected void exportPageInContext(AbstractExporter.PageContext context, Image image, DataStream target, ImageOptionsBase options, Rectangle2 bounds, Rectangle2 renderBounds) {
        RasterImage newImage;
        boolean optionsCloned = false;
        if (image instanceof VectorImage) {
            // Get the vector rasterization options:
            PageLayoutOptions rulerOptions = options.getVectorRasterizationOptions();
            // Options are rebuilt only when none are set or they are exactly the base
            // PageLayoutOptions type; subclass instances are used as given.
            if (rulerOptions == null || rulerOptions.getClass() == PageLayoutOptions.class) {
                // Work on a copy of the save options:
                optionsCloned = true;
                // The clone keeps the caller's options unchanged, and it is closed in the finally
                // block.
                options = options.deepClone();

                Object[] defaultOptionsParams = {ArgbColor.ofKnownIndex164(), image.getWidth(), image.getHeight()};
                // Defaults come from the current image first, then from the vector image itself,
                // then from a new PageLayoutOptions.
                ImageOptionsBase defaultSaveOptions = getCurrentImage().getDefaultOptions(defaultOptionsParams);
                PageLayoutOptions vectorOptions = defaultSaveOptions != null ? defaultSaveOptions.getVectorRasterizationOptions() : null;
                if (vectorOptions == null) // Fall back to the default options of the image itself:
                {
                    defaultSaveOptions = image.getDefaultOptions(defaultOptionsParams);
                    vectorOptions = defaultSaveOptions != null ? defaultSaveOptions.getVectorRasterizationOptions() : null;
                }
                if (vectorOptions == null) {
                    vectorOptions = new PageLayoutOptions();
                }

                if (rulerOptions != null) {
                    // The caller's settings are copied over the defaults, so they take precedence.
                    rulerOptions.copyTo(vectorOptions);
                }
                options.setVectorRasterizationOptions(vectorOptions);
            }

            // Rasterize the vector image:
            VectorImage vector = (VectorImage) image;
            reportPage(context, vector);
            newImage = rasterizeVector(options, renderBounds, vector);
            // This closes the rasterization step; the export below finishes a second step, so a
            // vector page counts two steps.
            getPageState().finishStep();
        } else if (options.getFullFrame() && image instanceof FrameContainer) {
            newImage = ((FrameContainer) image).getFrameData();
        } else {
            newImage = (RasterImage) image;
        }

        try {
            reportPage(context, newImage);

            // Export the page with the given image:
            if (Rectangle2.areEqual(bounds, getBounds())) {
                bounds = newImage.getBounds();
            }
            exportPageInContext(context, newImage, target, options, bounds);
            getPageState().finishStep();
        } finally {
            // Clean temporary image if any:
            if (newImage != image) {
                newImage.close();
            }

            // Dispose cloned options:
            if (optionsCloned) {
                options.close();
            }
        }
    }

    /**
     * Performs vector rasterization.
     *
     * @param options Save options.
     * @param bounds  Drawing bounds.
     * @param image   Vector image.
     * @return Rasterized vector image.
     */
    protected RasterImage rasterizeVector(ImageOptionsBase options, Rectangle2 bounds, VectorImage image) {
        return VectorRasterizer.createBitmap(image, options, bounds);
    }

    /// <summary>
    /// Reports the image loaded for the current page
    /// </summary>
    /// <param name="context">Current exporter context</param>
    /// <param name="image">Image to render</param>
    private void reportPage(AbstractExporter.PageContext context, Image image) {
        getPageState().reportPageImage(context.getPageIndex(), image);
    }

    /// <summary>
    /// Finishes the current page step
    /// </summary>
    private void resetPageState() {
        getPageState().finishStep();
    }
}
