/*
 * Renders a region of a grayscale image. After an optional memory check, it decodes the region's
 * gray planes through the decoder and hands them to the shared writeOutput path.
 */
package com.belvovio.comparison.internal.c.a.s.c.renderer;

import com.belvovio.comparison.internal.vendor.imaging.lib.exceptions.DrawContext;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.jpeg.ProfileOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.raster.PixelSink;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.raster.RegionRenderer;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.codecs.GrayDecoder;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.geometry.Rectangle2;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.RenderOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.TopologyRasterizer;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.PixelFormat;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.awt.image.BufferedImage;

public class GrayPageRenderer extends BasePageRenderer<GrayDecoder> implements RegionRenderer {
    public GrayPageRenderer(GrayDecoder renderContext, PixelSink output, PixelFormat targetFormat, RenderOptions settings, TopologyRasterizer rasterizer, ProfileOptions sourceInfo, BufferedImage image) {
        super(renderContext, output, targetFormat, settings, rasterizer, sourceInfo, image);
    }

    /**
     * Throws DrawContext when a positive memory limit is set and the pixel count times
     * TypeChecks.sizeOf(9) exceeds it. A limit of zero or less turns the check off. For example, a
     * 100 by 50 region is charged 5000 times that size.
     */
    @Override
    public final void render(Rectangle2 outputRegion) {
        if (RenderingSettings.getMemoryLimit() > 0) {
            if (outputRegion.getWidth() * outputRegion.getHeight() * TypeChecks.sizeOf(9) > RenderingSettings.getMemoryLimit()) {
                throw new DrawContext();
            }
        }

        // Resets the image reader before each decode so a render does not continue from the reader
        // state an earlier render left behind.
        this.renderContext.getImage().getReader().reset();
        // The decoder gets a copy of the region, not the caller's rectangle, and fills the gray
        // planes that are then written out.
        this.renderContext.decodeGrayRegion(this.renderContext.getImage().getReader(), outputRegion.copy());
        this.writeOutput(this.renderContext.getGrayPlanes());
    }
}
