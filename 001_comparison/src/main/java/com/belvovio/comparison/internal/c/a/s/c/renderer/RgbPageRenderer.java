/*
 * Renders a region of a colour image. After an optional memory check, it decodes the region's
 * colour planes through the decoder and passes them to the shared writeOutput conversion and
 * output path.
 */
package com.belvovio.comparison.internal.c.a.s.c.renderer;

import com.belvovio.comparison.internal.vendor.imaging.lib.exceptions.DrawContext;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.jpeg.ProfileOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.raster.PixelSink;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.raster.RegionRenderer;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.codecs.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.geometry.Rectangle2;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.RenderOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.RenderingSettings;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.TopologyRasterizer;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.PixelFormat;
import com.belvovio.comparison.internal.holder.TypeChecks;

import java.awt.image.BufferedImage;

public class RgbPageRenderer extends BasePageRenderer<HeaderOnlyRecordData> implements RegionRenderer {
    public RgbPageRenderer(HeaderOnlyRecordData renderContext, PixelSink output, PixelFormat targetFormat, RenderOptions settings, TopologyRasterizer rasterizer, ProfileOptions sourceInfo, BufferedImage image) {
        super(renderContext, output, targetFormat, settings, rasterizer, sourceInfo, image);
    }

    /**
     * Throws DrawContext when a positive memory limit is set and width times height times
     * TypeChecks.sizeOf(9) exceeds it. A limit of zero or less disables the check; a 200 by 10
     * region, for example, is charged 2000 times that size.
     */
    @Override
    public final void render(Rectangle2 outputRegion) {
        if (RenderingSettings.getMemoryLimit() > 0) {
            if (outputRegion.getWidth() * outputRegion.getHeight() * TypeChecks.sizeOf(9) > RenderingSettings.getMemoryLimit()) {
                throw new DrawContext();
            }
        }

        // The reader is reset before every decode so each render begins from the reader's reset
        // state, not wherever the previous one stopped.
        this.renderContext.getImage().getReader().reset();
        // Decodes into the colour planes using a copy of the region, so the caller's rectangle is
        // not handed to the decoder.
        this.renderContext.decodeColorRegion(this.renderContext.getImage().getReader(), outputRegion.copy());
        this.writeOutput(this.renderContext.getColorPlanes());
    }
}
