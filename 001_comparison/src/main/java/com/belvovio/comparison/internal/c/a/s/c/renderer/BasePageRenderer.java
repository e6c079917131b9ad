/*
 * Shared core of the region renderers, turning decoded component planes into output pixels. A
 * subclass decodes a region into planes and calls writeOutput. writeOutput picks a converter by
 * pixel layout kind, runs it over the planes and writes the target region to the sink.
 * sourceRegion and targetRegion are shared state that a subclass sets before writeOutput runs.
 * Profiled conversions take their colour profiles from the source info and fall back to library
 * defaults.
 */
package com.belvovio.comparison.internal.c.a.s.c.renderer;

import com.belvovio.comparison.internal.vendor.imaging.lib.exceptions.ConversionException;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.jpeg.ProfileOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.raster.PixelSink;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.codecs.DecoderBase;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.geometry.PointInt;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.geometry.Rectangle2;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.DefaultProfiles;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.AssociatedPerson;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.RenderOptions;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.PixelLayout;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.PixelFormat;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.rendering.TopologyRasterizer;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.Layout0Converter;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.Layout2Converter;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.Layout3Converter;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.PixelConverter;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.ProfiledLayout4Converter;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.ProfiledLayout5Converter;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.converters.UnprofiledConverter;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.numerics.IntMath;
import com.belvovio.comparison.internal.vendor.imaging.lib.core.resources.ImageResource;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.StringUtil;

import java.awt.image.BufferedImage;

public class BasePageRenderer<T extends DecoderBase> {
    /**
     * Supplies the source and target colour profiles and the flag that sends both to the defaults.
     */
    private final ProfileOptions sourceInfo;
    /**
     * Image handed to every converter this renderer creates.
     */
    private final BufferedImage pageImage;

    protected final T renderContext;
    protected final PixelSink output;
    protected final RenderOptions settings;
    /**
     * Format to produce; when the caller passes none, this is the decoder's own format.
     */
    protected final PixelFormat targetFormat;
    /**
     * True only when a target format was passed and its layout kind differs from the decoder's. It
     * selects profiled converters for kinds 4 and 5, and in TiledPageRenderer it adds the
     * converted-buffer term to the memory estimate.
     */
    protected final boolean needsConversion;

    /**
     * Area covered by the decoded planes; TiledPageRenderer sets it on each pass to the full
     * aligned width by that pass's block rows.
     */
    protected Rectangle2 sourceRegion = new Rectangle2();
    /**
     * Area written to the sink; TiledPageRenderer copies each pass's output rectangle into it.
     */
    protected Rectangle2 targetRegion = new Rectangle2();

    BasePageRenderer(T renderContext, PixelSink output, PixelFormat targetFormat, RenderOptions settings, TopologyRasterizer rasterizer, ProfileOptions sourceInfo, BufferedImage image) {
        this.renderContext = renderContext;
        this.output = output;
        this.settings = settings;
        this.targetFormat = targetFormat != null ? targetFormat : renderContext.getPixelFormat();
        // Tests the parameter rather than the field, so this stays false whenever no target format
        // was given.
        this.needsConversion = targetFormat != null && renderContext.getPixelFormat().getLayout().getKind() != targetFormat.getLayout().getKind();
        this.sourceInfo = sourceInfo;
        this.pageImage = image;
    }

    /**
     * Converts the planes for the current targetRegion and sends the result to the sink. The row
     * stride is the TypeChecks.convertTo result rounded up to a multiple of 8 times the largest
     * horizontal sampling factor. For example, 1000 with factor 2 rounds up to 1008.
     */
    protected void writeOutput(byte[][] buffer) {
        this.targetRegion.copy().offset(-this.sourceRegion.getX(), -this.sourceRegion.getY());
        PixelLayout layout = this.renderContext.getPixelFormat().getLayout();
        int bytesInRow = IntMath.alignUp(TypeChecks.convertTo(this.renderContext.getImage().getFrame().getWidth(), 8), 8 * this.renderContext.getImage().getFrame().getMaxHorizontalSampling());
        // The converter is chosen from the decoder's own layout and sized to the target region.
        PixelConverter jConv = this.createConverter(this.targetRegion.getWidth(), this.targetRegion.getHeight(), layout);
        jConv.convert(buffer, bytesInRow);
        // The sink receives the target rectangle, its top-left point and its bottom-right corner.
        this.output.write(this.targetRegion.copy(),
                new byte[0],
                this.targetRegion.getLocation().toPoint(),
                new PointInt(this.targetRegion.getRight(), this.targetRegion.getBottom()));
    }

    /**
     * Kinds 4 and 5 use a profiled converter when needsConversion is set and an unprofiled one
     * otherwise. Kinds 0 to 3 each have a fixed converter, and any other kind throws
     * ConversionException naming the layout.
     */
    private PixelConverter createConverter(int width, int height, PixelLayout targetLayout) {
        PixelConverter conv;
        if (targetLayout.getKind() == 5) {
            if (needsConversion) {
                conv = new ProfiledLayout5Converter(width, height, new AssociatedPerson(getSourceProfile()), new AssociatedPerson(getTargetProfile()), pageImage);
            } else {
                conv = new UnprofiledConverter(width, height, pageImage);
            }
        } else if (targetLayout.getKind() == 4) {
            if (needsConversion) {
                conv = new ProfiledLayout4Converter(width, height, new AssociatedPerson(getSourceProfile()), new AssociatedPerson(getTargetProfile()), pageImage);
            } else {
                conv = new UnprofiledConverter(width, height, pageImage);
            }
        } else if (targetLayout.getKind() == 1) {
            conv = new AccessorAnnotation(width, height, pageImage);
        } else if (targetLayout.getKind() == 2) {
            conv = new Layout2Converter(width, height, pageImage);
        } else if (targetLayout.getKind() == 0) {
            conv = new Layout0Converter(width, height, pageImage);
        } else if (targetLayout.getKind() == 3) {
            conv = new Layout3Converter(width, height, pageImage);
        } else {
            throw new ConversionException(StringUtil.format("Cannot perform conversion for {0} format.", targetLayout));
        }
        return conv;
    }

    /**
     * Uses the source profile from sourceInfo unless it is absent or profiles are marked ignored;
     * otherwise it uses the default source profile.
     */
    private ImageResource getSourceProfile() {
        return this.sourceInfo.getSourceProfile() != null && !this.sourceInfo.isProfileIgnored() ? this.sourceInfo.getSourceProfile().getResource() : DefaultProfiles.getSourceDefault().getResource();
    }

    /**
     * Same rule as getSourceProfile, with the default target profile as the fallback.
     */
    private ImageResource getTargetProfile() {
        return this.sourceInfo.getTargetProfile() != null && !this.sourceInfo.isProfileIgnored() ? this.sourceInfo.getTargetProfile().getResource() : DefaultProfiles.getTargetDefault().getResource();
    }
}
