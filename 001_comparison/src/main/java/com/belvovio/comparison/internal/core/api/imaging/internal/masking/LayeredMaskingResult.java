/*
 * Builds mask layers from vector paths rather than from a pixel buffer. Each addLayer call stores
 * a path and an inverted flag under a number given in call order. A MaskLayer renders on demand.
 * It clips to the path, or, when inverted, to the area with the path cut out. getImage draws the
 * source image through that clip onto a canvas the size of the area, and getMask paints the same
 * clip with one fixed colour.
 */
package com.belvovio.comparison.internal.core.api.imaging.internal.masking;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.core.api.imaging.ClipRegion;
import com.belvovio.comparison.internal.core.api.imaging.GraphicsContext;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.api.imaging.internal.blocks.IntensityConverter;
import com.belvovio.comparison.internal.core.api.imaging.internal.edgeprofile.EdgeProfiles;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.results.FilterLayer;
import com.belvovio.comparison.internal.core.api.imaging.pipeline.results.FilterOperation;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingBase;
import com.belvovio.comparison.internal.c.a.i.pipeline.settings.ProcessingOptions;
import com.belvovio.comparison.internal.core.api.imaging.system.collections.generic.ObjectList;

public final class LayeredMaskingResult extends FilterOperation {
    private final ObjectList<FilterLayer> layers = new ObjectList<FilterLayer>();

    private LayeredMaskingResult(ProcessingOptions settings, RasterImage sourceImage, Rectangle2 bounds) {
        super(settings, sourceImage, bounds.copy());
    }

    @Override
    public FilterLayer[] getLayers() {
        return layers.toArray(new FilterLayer[0]);
    }

    public static LayeredMaskingResult create(
            ProcessingOptions settings, RasterImage sourceImage, Rectangle2 bounds) {
        return new LayeredMaskingResult(settings, sourceImage, bounds.copy());
    }

    public void addLayer(GraphicsPath2 path, boolean reverse) {
        // The layer's number is the count before adding, so numbers run 0, 1, 2 in call order.
        layers.addItem(new MaskLayer(this, layers.size(), path, reverse));
    }

    private static class MaskLayer implements FilterLayer {
        private final LayeredMaskingResult owner;
        private final int index;
        /**
         * Used as the clip without any shift, so the path is taken in area-local coordinates, the
         * same frame as the area-sized rectangle built for inverted layers.
         */
        private final GraphicsPath2 source;
        private final boolean inverted;

        public MaskLayer(LayeredMaskingResult context, int index, GraphicsPath2 path, boolean reverse) {
            this.owner = context;
            this.index = index;
            source = path;
            inverted = reverse;
        }

        public final int getObjectNumber() {
            return index;
        }

        @Override
        public final RasterImage getImage() {
            ProcessingOptions settings = owner.MaskingOptions;
            Rectangle2 bounds = owner.MaskingArea;
            RasterImage image = owner.OriginImage;
            GraphicsPath2 path = source;
            boolean reverse = inverted;

            Image result = Image.create(settings.getFileOptions(), bounds.getWidth(), bounds.getHeight());
            GraphicsContext graphics = new GraphicsContext(result);
            graphics.setInterpolationMode(7);
            graphics.setSmoothingMode(4);
            // The background colour is drawn only when its ARGB value is nonzero; otherwise the
            // new canvas is left as Image.create made it.
            if (settings.getSettings().copy().toArgb() != 0) {
                graphics.clearToColor(settings.getSettings());
            }
            // An inverted layer keeps the whole area outside the path.
            if (reverse) {
                graphics.setClip(new ClipRegion(new Rectangle2(Point2.getEmpty(), bounds.getSize())));
                graphics.getClip().exclude(path);
            } else {
                graphics.setClip(new ClipRegion(path));
            }

            // Drawing at minus the area's corner puts the area's top-left source pixel at (0, 0),
            // and the clip chosen above limits what gets drawn.
            graphics.drawImageAtPoint(image, new Point2(-bounds.getX(), -bounds.getY()));
            graphics.endUpdate();
            // Saved before the optional edge profiling below works on the result.
            result.save();

            ProcessingBase object = TypeCaster.cast(settings, ProcessingBase.class);
            if ((object != null) && (object.getPass() > 0)) {
                // Edge profiling needs a RasterImage, so the step is skipped when the canvas
                // cannot be cast to one.
                RasterImage resultImage = TypeCaster.cast(result, RasterImage.class);
                if (resultImage != null)
                    EdgeProfiles
                            .apply(resultImage, resultImage, object.getPass(), resultImage.getBounds(), settings.getSettings());
            }
            return (RasterImage) result;
        }

        public final RasterImage getMask() {
            // Fresh options for the mask, carrying the intensity file options, the owner's area
            // and its source, so the owner's options stay as they are.
            ProcessingOptions settings = new ProcessingOptions();
            settings.setFileOptions(IntensityConverter.createOptions());
            settings.setBounds(owner.MaskingArea);
            settings.getFileOptions().setSource(owner.MaskingOptions.getFileOptions().getSource());
            GraphicsPath2 path = source;
            boolean reverse = inverted;

            Size2 size = settings.getBounds().getSize();
            Image result =
                    Image.create(settings.getFileOptions(), size.getWidth(), size.getHeight());
            GraphicsContext graphics = new GraphicsContext(result);
            graphics.setInterpolationMode(5);
            graphics.setSmoothingMode(3);
            graphics.beginUpdate();
            if (reverse) {
                graphics.setClip(new ClipRegion(new Rectangle2(Point2.getEmpty(), size)));
                graphics.getClip().exclude(path);
            } else {
                graphics.setClip(new ClipRegion(path));
            }
            // Paints one fixed colour under the same clip getImage uses for this layer, with
            // different interpolation and smoothing settings.
            graphics.clearToColor(ArgbColor.ofKnownIndex164());
            graphics.endUpdate();
            result.save();
            return (RasterImage) result;
        }
    }
}
