/*
 * Renders rectangles of a progressive JPEG decoder into a RenderCallback, converting color when
 * the target format's color space differs from the source's. Each render call checks a size limit,
 * resets the decoder's reader and decodes the requested rectangle. High-precision sources go to
 * the sink raw; all others go region by region through a per-component transform built by
 * createTransform. That transform uses a profile-based converter for CMYK and YCCK sources, a
 * registry converter for other color changes, and a direct converter otherwise. The decoder is
 * disposed at the end of each render.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render2;

import com.belvovio.comparison.internal.imaging.ColorModel2;
import com.belvovio.comparison.internal.imaging.PaletteMode;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rectangle2;
import com.belvovio.comparison.internal.imaging.SeekableStream;
import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ImageException;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.c.a.cd.f.pe.ArrayBuffer;
import com.belvovio.comparison.internal.c.a.cd.f.pe.BufferFactory;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Bounded2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DocumentNode;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Pair2;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.PixelFormat;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderCallback;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderLimits;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.Renderable;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.RenderState;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ValueWrapper;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.Converter;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.ConverterRegistry;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.DirectConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.IndexedConverter;
import com.belvovio.comparison.internal.c.a.cd.f.colorconversion.PaletteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.blockpacking.ProgressiveJpegScanDecoder;
import com.belvovio.comparison.internal.buffers.ArrayHolder;
import com.belvovio.comparison.internal.buffers.RectangularByteBuffer;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

import java.util.Arrays;
import java.util.Iterator;

public class TileRenderer implements Renderable {
    private final ProgressiveJpegScanDecoder sourceImage;
    private final RenderCallback sink;
    private final Bounded2 colorProfile;
    /**
     * Either the caller's target state or, when none was given, the source's own frame info.
     */
    private final RenderState targetColorSpace;
    private final ArrayBuffer<Byte> byteBuffer;
    /**
     * Fixed at construction; false when no target state was given, since the target then is the
     * source's own state.
     */
    private final boolean convertColors;
    /**
     * Holds the tag of the settings node and is passed as the last argument to every converter
     * configured here; stays null when no settings were given.
     */
    private Object settings;

    public TileRenderer(ProgressiveJpegScanDecoder sourceImage, RenderCallback sink, RenderState targetColorSpace,
                        Bounded2 colorProfile, DocumentNode settings) {
        this.sourceImage = sourceImage;
        this.sink = sink;
        this.colorProfile = colorProfile;

        if (targetColorSpace == null) {
            this.targetColorSpace = this.sourceImage.getFrameInfo();
            convertColors = false;
        } else {
            this.targetColorSpace = targetColorSpace;
            // Compares only color spaces, so a target with the same color space takes the direct
            // converter branch even if its pixel format differs in other ways.
            convertColors = this.sourceImage.getFrameInfo().getPixelFormat().getColorSpace() !=
                    targetColorSpace.getPixelFormat().getColorSpace();
        }

        if (settings != null) {
            applySettings(settings);
        }

        // One-element byte buffer shared by every transform this renderer builds.
        this.byteBuffer = BufferFactory.createBuffer(byte.class, 1);
    }

    @Override
    public void render(Rectangle2 rect) {
        // Rejects rectangles whose size at four bytes per pixel exceeds a positive limit; a limit
        // of zero or less disables the check. For example, a 1000 by 1000 rectangle needs
        // 4,000,000, which fails against a limit of 3,000,000.
        if (RenderLimits.getLimit() > 0 && rect.getWidth() * rect.getHeight() * 4 > RenderLimits.getLimit()) {
            throw new ImageException();
        }

        // The reset comes before decodeScan because decoding reads through this same reader.
        this.sourceImage.getScanState().getReader().reset();
        this.sourceImage.decodeScan(rect);

        // High-precision output skips color conversion: the whole buffer goes to the sink as is,
        // with the buffer's width divided by the component count to get a pixel width, so 300 over
        // 3 components gives 100.
        if (this.sourceImage.isHighPrecision()) {
            Rectangle2 r2 = new Rectangle2(rect.getLeft() + this.sourceImage.getImageBuffer().getBounds().getLeft(),
                    rect.getTop() + this.sourceImage.getImageBuffer().getBounds().getTop(),
                    this.sourceImage.getImageBuffer().getBounds().getWidth() / this.sourceImage.getComponentCount(),
                    this.sourceImage.getImageBuffer().getBounds().getHeight());

            sink.encodeBytes(r2, (byte[]) this.sourceImage.getImageBuffer().getArray(), r2.getLocation(),
                    new Point2(r2.getRight(), r2.getBottom()));
        } else {
            // The same rectangle is passed as both bounds and target, so the transform's source
            // rectangle sits at the origin with the full rectangle size.
            renderComponents(this.sourceImage.getImageBuffer(), this.sourceImage.getComponentCount(), rect, rect);
        }

        this.sourceImage.dispose();
    }

    private void applySettings(DocumentNode settings) {
        this.settings = settings.getTag();
    }

    private void renderComponents(RectangularByteBuffer imageBuffer, int componentScale, Rectangle2 bounds, Rectangle2 rectangle) {
        // One transform is built before the loop and reused for every region.
        MarkerB perComponent = createTransform(bounds, rectangle);

        Iterator regions = imageBuffer.getAllRegion(true).iterator();
        try {
            while (regions.hasNext()) {
                ArrayHolder t = (ArrayHolder) regions.next();

                // Region coordinates are relative to the buffer and are shifted by bounds into
                // page space; the width is divided by componentScale, so a 400-wide region with 4
                // components covers 100 pixels.
                Rectangle2 r2 = new Rectangle2(bounds.getLeft() + t.bounds.getLeft(),
                        bounds.getTop() + t.bounds.getTop(),
                        t.bounds.getWidth() / componentScale, t.bounds.getHeight());

                // The converter gets a rectangle at the origin sized like the region, so each
                // region's bytes are converted as a standalone block.
                byte[] bytes = perComponent.encode(t.asByteArray(),
                        new Rectangle2(Point2.getEmpty(), r2.getSize()));

                sink.encodeBytes(r2, bytes, r2.getLocation(), new Point2(r2.getRight(), r2.getBottom()));
            }
        } finally {
            // Only iterators that implement Disposable are disposed, and this runs even when
            // encoding or the sink throws.
            if (TypeUtils.isInstanceOf(regions, Disposable.class)) {
                ((Disposable) regions).dispose();
            }
        }
    }

    private MarkerB createTransform(final Rectangle2 bounds, Rectangle2 target) {
        Rectangle2 sourceRectInTarget = bounds.copy();
        // Shifts bounds into target-relative coordinates; when bounds equals target, as in render,
        // the result starts at 0,0.
        sourceRectInTarget.offset(-target.getX(), -target.getY());

        MarkerB perComponent;

        PixelFormat selected = this.sourceImage.getFrameInfo().getPixelFormat();
        PixelFormat targetFormat = this.targetColorSpace.getPixelFormat();

        // Every channel is forced to 8 bits while the color space and name are kept, so every
        // converter below is configured with 8-bit source samples whatever the frame's declared
        // depth.
        int[] bpc = new int[selected.getChannelCount()];
        Arrays.fill(bpc, 8);
        selected = PixelFormat.ofBitDepths(bpc, selected.getColorSpace(), selected.getName());

        if (convertColors) {
            if (selected.getColorSpace() == ColorModel2.Cmyk) {
                // Each profile comes from the color profile only when that bound is non-null and
                // the color profile is not empty; otherwise the max side falls back to the default
                // secondary profile and the min side to the default primary one.
                InputSource2 iccProfile = this.colorProfile.getMaxBounds() != null && !this.colorProfile.isEmpty() ?
                        this.colorProfile.getMaxBounds().toInputSource() : Pair2.getDefaultSecondaryProfile().toInputSource();
                InputSource2 user = this.colorProfile.getMinBounds() != null && !this.colorProfile.isEmpty() ?
                        this.colorProfile.getMinBounds().toInputSource() : Pair2.getDefaultPrimaryProfile().toInputSource();

                SeekableStream is = new SeekableStream(iccProfile.toInputStream());
                SeekableStream toDispose2 = new SeekableStream(user.toInputStream());
                try {
                    // Source stride is the target width times the source channels, and destination
                    // stride is the source rectangle's width times the target channels; a 100-wide
                    // CMYK source converted to RGB gives 400 and 300 bytes.
                    PaletteConverter converter = new PaletteConverter();
                    converter.configure(target.getWidth(), target.getHeight(),
                            target.getWidth() * selected.getChannelCount(),
                            null, selected,
                            sourceRectInTarget, null,
                            targetFormat, sourceRectInTarget.getWidth() * targetFormat.getChannelCount(),
                            PaletteMode.PaletteIgnore, null, null, 0, this.settings);

                    converter.loadProfiles(is, toDispose2, true, true);

                    perComponent = new MarkerB(converter, targetFormat.getChannelCount(),
                            target.getWidth(), this.byteBuffer);
                } finally {
                    // Both profile streams are released whether configuration and profile loading
                    // succeed or throw.
                    ValueWrapper.release(is);
                    ValueWrapper.release(toDispose2);
                }
            } else if (this.sourceImage.getFrameInfo().getPixelFormat().getColorSpace() == ColorModel2.Ycck) {
                InputSource2 iccProfile = this.colorProfile.getMaxBounds() != null && !this.colorProfile.isEmpty() ?
                        this.colorProfile.getMaxBounds().toInputSource() : Pair2.getDefaultSecondaryProfile().toInputSource();
                InputSource2 user = this.colorProfile.getMinBounds() != null && !this.colorProfile.isEmpty() ?
                        this.colorProfile.getMinBounds().toInputSource() : Pair2.getDefaultPrimaryProfile().toInputSource();

                SeekableStream is = new SeekableStream(iccProfile.toInputStream());
                SeekableStream toDispose2 = new SeekableStream(user.toInputStream());
                try {
                    IndexedConverter converter = new IndexedConverter();
                    converter.configure(target.getWidth(), target.getHeight(),
                            target.getWidth() * selected.getChannelCount(),
                            null, selected,
                            sourceRectInTarget, null,
                            targetFormat, sourceRectInTarget.getWidth() * targetFormat.getChannelCount(),
                            PaletteMode.PaletteIgnore, null, null, 0, this.settings);

                    converter.loadProfiles(is, toDispose2, true, true);

                    perComponent = new MarkerB(converter, targetFormat.getChannelCount(),
                            target.getWidth(), this.byteBuffer);
                } finally {
                    ValueWrapper.release(is);
                    ValueWrapper.release(toDispose2);
                }
            } else {
                // Only this branch passes the target palette; the profile-based branches and the
                // direct converter pass null.
                Converter converter = ConverterRegistry.convert(target.getWidth(), target.getHeight(),
                        selected.getChannelCount() * target.getWidth(),
                        null, selected,
                        sourceRectInTarget, this.targetColorSpace.getPalette(),
                        targetFormat, sourceRectInTarget.getWidth() * targetFormat.getChannelCount(),
                        PaletteMode.PaletteIgnore, null, null, 0, this.settings);

                perComponent = new MarkerB(converter, targetFormat.getChannelCount(),
                        target.getWidth(), this.byteBuffer);
            }
        } else {
            // No color-space change: a direct converter with the same strides as the other
            // branches.
            Converter converter = new DirectConverter();
            converter.configure(target.getWidth(), target.getHeight(),
                    target.getWidth() * selected.getChannelCount(),
                    null, selected,
                    sourceRectInTarget, null,
                    targetFormat, sourceRectInTarget.getWidth() * targetFormat.getChannelCount(),
                    PaletteMode.PaletteIgnore, null, null, 0, this.settings);

            perComponent = new MarkerB(converter, targetFormat.getChannelCount(),
                    target.getWidth(), this.byteBuffer);
        }

        return perComponent;
    }
}
