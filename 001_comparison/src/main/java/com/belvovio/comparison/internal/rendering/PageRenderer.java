/*
 * Encodes a raster image into a data stream as one sequence of steps: header, an optional palette
 * that can carry the resolution, resolution, topology and description records, colour-profile
 * settings for colour types 3 and 4, then the pixel data, then an end record. The compression mode
 * picks one of three private writers for the pixel data. Each writer either copies scanlines
 * straight from the image when the pixel formats match, or sends pixels through a converter and a
 * chain of pixel sinks. The tiled writer runs several passes and carries the analysis result, the
 * collected items and one converter from pass to pass.
 */
package com.belvovio.comparison.internal.rendering;

import com.belvovio.comparison.internal.core.graphics.imaging.engine.BitOps.Iterables;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.collections.ItemCollection;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.ColorConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.PixelCallback;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.pipeline.PixelSink;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.ComponentLayout;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.ComponentWriter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.ConversionSettings;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.EncodedImage;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.ExtType;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.LayoutItem;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.Palette;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.MarkerA;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.codec.MarkerB;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.conversion.FixedFormatConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.conversion.PixelConverter;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.geometry.Color;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.geometry.Rectangle;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.Defaults.EmptyValues;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.lifecycle.Disposer;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.metadata.ResolutionInfo;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.numerics.Rational;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.options.ImageOptions;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.platform.RuntimeFeatures;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.profiles.ProfileSource;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.quantization.AnalysisResult;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.scanlines.PassContext;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.scanlines.ScanlineBuffer;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.streams.DataStream;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.topology.TopologyRasterizer;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.RasterImage;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.ColorProfiles;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.BaseRecord;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.ProfileLocks;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.AssociatedPerson;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.ScanlineCopier;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.ScanlineFormat;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.StyleNode;
import com.belvovio.comparison.internal.core.graphics.imaging.engine.image.FontFolderOptions;
import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;

public class PageRenderer {
    /**
     * Writes the whole encoding in order and disposes the writer in the finally block, so it is
     * disposed even when a record or the pixel data fails. The image, options and area must be
     * non-null because they are dereferenced without checks. The options object may be changed
     * here: for colour type 3 its source profile is replaced and its target profile can be filled
     * in.
     */
    public static void render(RasterImage image, DataStream stream, Palette palette, ResolutionInfo resolution,
            TopologyRasterizer rasterizer, ImageOptions options, Rectangle area) {
        // Header, palette, resolution, topology, text, pixel data and end records go through this
        // writer. The profile copy and the conversion settings further down are written to the raw
        // stream.
        MarkerA writer = new MarkerA(stream);

        try {
            EncodedImage.writeHeader(writer);
            // A requested resolution goes into the resolution record when the caller gave one.
            // Otherwise it goes into the palette, which is created if needed so that the value
            // still gets written.
            if (options.getResolution() != null) {
                if (resolution != null) {
                    // Each value is rounded by Iterables.roundToLong with argument 14 and stored
                    // as a whole-number ratio, so 96.0 becomes 96/1.
                    resolution.setHorizontalResolution(new Rational(Iterables.roundToLong(Double.valueOf(options.getResolution().getHorizontal()), 14), 1L));
                    resolution.setVerticalResolution(new Rational(Iterables.roundToLong(Double.valueOf(options.getResolution().getVertical()), 14), 1L));
                    resolution.setUnit(2);
                } else {
                    if (palette == null) {
                        palette = new Palette();
                    }

                    palette.setHorizontalResolution(Iterables.round(Double.valueOf(options.getResolution().getHorizontal()), 14));
                    palette.setVerticalResolution(Iterables.round(Double.valueOf(options.getResolution().getVertical()), 14));
                }
            }

            if (palette != null) {
                Palette.write(palette, writer);
            }

            // Called whatever the resolution is, including null, after any palette record.
            EncodedImage.writeResolution(writer, resolution);
            EncodedImage.writeTopology(writer, rasterizer);
            if (options != null && !EmptyValues.isNullOrEmpty(options.getDescription())) {
                EncodedImage.writeText(writer, options.getDescription());
            }

            if (options.getColorType() == 2) {
            }

            // Colour type 3 embeds a colour profile. Colour type 4 writes conversion settings
            // only, and other colour types write neither.
            if (options.getColorType() == 3) {
                // The lock key is the source profile's stream, or the default source profile's
                // stream. When no source profile is set, the key is the default stream even if the
                // image's own embedded profile is the one copied below.
                DataStream lockKey;
                if (options.getSourceProfile() != null) {
                    lockKey = options.getSourceProfile().getStream();
                } else {
                    lockKey = ColorProfiles.getDefaultSourceProfile().getStream();
                }

                // Every acquire is matched by the release in the finally block, so the entry is
                // returned even when the copy or the settings write throws.
                HeaderOnlyRecordData lock = ProfileLocks.getInstance().acquire(lockKey);

                try {
                    synchronized(lock.getSyncRoot()) {
                        DataStream profile;
                        if (options.getSourceProfile() != null) {
                            profile = options.getSourceProfile().getStream();
                        } else {
                            // Without a source profile in the options, an EncodedImage supplies
                            // its own colour profile. Any other image, or one without a profile,
                            // falls back to the default source profile.
                            EncodedImage encodedImage = Iterables.as(image, EncodedImage.class);
                            if (encodedImage != null && encodedImage.getColorProfile() != null) {
                                profile = encodedImage.getColorProfile().getStream();
                            } else {
                                profile = ColorProfiles.getDefaultSourceProfile().getStream();
                            }
                        }

                        // The profile bytes are copied to the stream before the settings record,
                        // which is applied with mode 2 at 100 percent and both bounds 0.
                        ExtType.copyProfile(profile, stream);
                        ConversionSettings settings = new ConversionSettings();
                        settings.setPercentage(100);
                        settings.setLowerBound(0);
                        settings.setUpperBound(0);
                        settings.setMode((byte)2);
                        ConversionSettings.apply(stream, settings);
                        // The profile just written becomes the options' source profile, so later
                        // reads of these options see the profile that was actually embedded.
                        options.setSourceProfile(new ProfileSource(profile));
                        if (options.getTargetProfile() == null) {
                            options.setTargetProfile(ColorProfiles.getDefaultTargetProfile());
                        }
                    }
                } finally {
                    ProfileLocks.getInstance().release(lock);
                }
            } else if (options.getColorType() == 4) {
                // Colour type 4 takes the same settings as type 3 except for mode 0, with no
                // profile copied and no lock taken.
                ConversionSettings settings = new ConversionSettings();
                settings.setPercentage(100);
                settings.setLowerBound(0);
                settings.setUpperBound(0);
                settings.setMode((byte)0);
                ConversionSettings.apply(stream, settings);
            }

            // Modes 0 and 1 both use the multi-pass tiled writer. Each writer gets its own copy of
            // the area.
            switch (options.getCompressionMode()) {
                case 0:
                case 1:
                    renderTiled(image, options, writer, area.copy());
                    break;
                case 2:
                    renderDirect(image, options, writer, area.copy());
                    break;
                case 3:
                    renderStrip(image, options, writer, area.copy());
                    break;
                default:
                    // An unknown compression mode fails after the header and earlier records are
                    // already in the stream. The writer is still disposed by the outer finally.
                    throw new FormatArgumentException();
            }

            // The end record is written only after the pixel data finished without an exception.
            EncodedImage.writeEnd(writer);
            return;
        } finally {
            Disposer.dispose(writer);
        }
    }

    /**
     * Runs one or more passes over the same area. Each pass builds a fresh PassContext and
     * LayoutItem, pushes the visible pixels into the item, and then reads the item's next pass to
     * decide whether to loop again.
     */
    private static void renderTiled(RasterImage image, ImageOptions options, MarkerA writer, Rectangle area) {
        ScanlineFormat format = new ScanlineFormat();
        // The bit depth is masked to its low 8 bits here (0 to 255), while the direct and strip
        // writers pass it unmasked.
        BaseRecord pixelFormat = EncodedImage.createPixelFormat(options.getColorType(), options.getBitDepth() & 255);
        // Passes work in coordinates local to the output, so the pass area starts at 0,0 with the
        // area's width and height.
        Rectangle passArea = new Rectangle(0, 0, area.getWidth(), area.getHeight());
        int running = 1;
        int pass = 2;
        // Both start null. The analysis is filled after a pass that reports next pass 2, and the
        // collected items after one that reports 0. Later passes receive them through the
        // LayoutItem and PassContext constructors.
        AnalysisResult analysis = null;
        ItemCollection collected = null;
        PixelConverter converter = null;

        try {
            while(running != 0) {
                // The context is built with the current pass and the items collected so far, and
                // is disposed at the end of every iteration.
                PassContext context = new PassContext(passArea.copy(), options, writer, pixelFormat, pass, collected);
                LayoutItem item = null;

                try {
                    item = new LayoutItem(writer, options, passArea.copy(), pixelFormat, context, pass, analysis);
                    format.setPixelFormat(pixelFormat);
                    // The image bounds are clipped to the requested area. When the result is empty
                    // no pixels are sent, but the item is still marked finished and the pass logic
                    // below still runs.
                    Rectangle visible = Rectangle.intersect(image.getBounds().copy(), area.copy()).copy();
                    if (visible.getWidth() > 0 && visible.getHeight() > 0) {
                        // Pixels are copied without colour conversion only when the image can
                        // produce bitmap output in the same pixel format code. The image's colour
                        // table, transparent index and colour mode then carry over unchanged.
                        if (image.hasBitmapOutput() && format.getPixelFormat().getFormatCode() == image.getPixelFormat().getFormatCode()) {
                            format.setColorConverter((ColorConverter)null);
                            format.setColorTable(image.getColorTable());
                            format.setTransparentIndex(image.getTransparentIndex());
                            format.setColorMode(image.getColorMode());
                            // The stride is the area width times bits per pixel, so a width of 100
                            // at 24 bits per pixel gives 2400.
                            format.setStride(area.getWidth() * format.getPixelFormat().getBitsPerPixel());
                            ScanlineCopier copier = new ScanlineCopier(image, format, area.copy(), item);

                            try {
                                image.copyPixels(visible.copy(), visible.copy(), format, copier);
                            } finally {
                                if (copier != null) {
                                    copier.dispose();
                                }

                            }
                        } else {
                            // One converter serves all passes. Later passes only point it at the
                            // new item, and it is disposed once after the loop ends.
                            if (converter == null) {
                                converter = createRenderer(item, image, options);
                            } else {
                                converter.setTarget(item);
                            }

                            FontFolderOptions sinkWriter = new FontFolderOptions(image, area.copy(), converter, image.getRenderOptions());

                            try {
                                PixelSink sink = sinkWriter;
                                // As in the direct and strip writers, the background is swapped
                                // only when the image has one and uses it.
                                if (image.hasBackground() && image.usesBackground()) {
                                    sink = new StyleNode(image.getBackgroundColor().toArgb(), image.getTransparentColor().toArgb(), sinkWriter);
                                }

                                // The alpha blend wraps whatever sink is outermost at this point,
                                // so when both apply, pixels reach the blender first, then the
                                // background swap, then sinkWriter.
                                if (image.hasAlpha() && options.isBlendBackground()) {
                                    sink = new AssociatedPerson(Color.getDefaultBackground().toArgb(), (PixelSink)sink);
                                }

                                // Only sinkWriter is disposed afterwards. The wrapper sinks are
                                // not disposed here.
                                image.render(visible.copy(), (PixelSink)sink);
                            } finally {
                                if (sinkWriter != null) {
                                    sinkWriter.dispose();
                                }

                            }
                        }
                    }

                    if (item != null) {
                        item.setFinished(true);
                        pass = item.getNextPass();
                    }

                    // The next pass is chosen from the pass the item reported. For example, if
                    // each item reports its own pass, the run is 2, then 0 only when
                    // needsColorPass is true, then 1, and the loop stops after pass 1.
                    if (pass == 2) {
                        analysis = item.getAnalysisResult();
                        pass = PassContext.needsColorPass(options) ? 0 : 1;
                    } else if (pass == 0) {
                        collected = context.getItems();
                        pass = 1;
                    } else if (pass == 1) {
                        running = 0;
                    }
                } finally {
                    if (context != null) {
                        context.dispose();
                    }

                    Object releasedItem = null;
                    Object releasedContext = null;
                }
            }
        } finally {
            if (converter != null) {
                converter.dispose();
            }

        }

    }

    /**
     * Single-pass writer: pixels go into a MarkerB backed by a ScanlineBuffer over the area, using
     * either the direct scanline copy or the converter and sink chain described for the tiled
     * writer.
     */
    private static void renderDirect(RasterImage image, ImageOptions options, MarkerA writer, Rectangle area) {
        ScanlineFormat format = new ScanlineFormat();
        BaseRecord pixelFormat = EncodedImage.createDirectPixelFormat(options.getColorType(), options.getBitDepth());
        Rectangle passArea = new Rectangle(0, 0, area.getWidth(), area.getHeight());
        // The buffer spans the local output area and is disposed in the outer finally on every
        // path, including when the visible area is empty.
        ScanlineBuffer buffer = new ScanlineBuffer(passArea.copy(), options, writer);

        MarkerB marker;
        try {
            marker = new MarkerB(writer, pixelFormat, buffer);
            format.setPixelFormat(pixelFormat);
            Rectangle visible = Rectangle.intersect(image.getBounds().copy(), area.copy()).copy();
            if (visible.getWidth() > 0 && visible.getHeight() > 0) {
                if (image.hasBitmapOutput() && format.getPixelFormat().getFormatCode() == image.getPixelFormat().getFormatCode()) {
                    format.setColorConverter((ColorConverter)null);
                    format.setColorTable(image.getColorTable());
                    format.setTransparentIndex(image.getTransparentIndex());
                    format.setColorMode(image.getColorMode());
                    format.setStride(area.getWidth() * format.getPixelFormat().getBitsPerPixel());
                    ScanlineCopier copier = new ScanlineCopier(image, format, area.copy(), marker);

                    try {
                        image.copyPixels(visible.copy(), visible.copy(), format, copier);
                    } finally {
                        if (copier != null) {
                            copier.dispose();
                        }

                    }
                } else {
                    // Unlike the tiled writer, this call makes a fresh converter and disposes it
                    // together with sinkWriter.
                    PixelConverter converter = createRenderer(marker, image, options);
                    FontFolderOptions sinkWriter = new FontFolderOptions(image, area.copy(), converter, image.getRenderOptions());

                    try {
                        PixelSink sink = sinkWriter;
                        if (image.hasBackground() && image.usesBackground()) {
                            sink = new StyleNode(image.getBackgroundColor().toArgb(), image.getTransparentColor().toArgb(), sinkWriter);
                        }

                        if (image.hasAlpha() && options.isBlendBackground()) {
                            sink = new AssociatedPerson(Color.getDefaultBackground().toArgb(), (PixelSink)sink);
                        }

                        image.render(visible.copy(), (PixelSink)sink);
                    } finally {
                        if (sinkWriter != null) {
                            sinkWriter.dispose();
                        }

                        if (converter != null) {
                            converter.dispose();
                        }

                    }
                }
            }

        } finally {
            if (buffer != null) {
                buffer.dispose();
            }

        }
    }

    /**
     * Writes component-based output. It sizes a ComponentLayout from the visible region and the
     * quality, smoothing, progressive and sampling options, then sends pixels into a
     * ComponentWriter.
     */
    private static void renderStrip(RasterImage image, ImageOptions options, MarkerA writer, Rectangle area) {
        BaseRecord pixelFormat = EncodedImage.createStripPixelFormat(options.getColorType(), options.getBitDepth());
        // The layout takes the clipped visible size, while the direct-copy stride below still uses
        // the full area width.
        Rectangle visible = Rectangle.intersect(image.getBounds().copy(), area.copy()).copy();
        ComponentLayout layout = new ComponentLayout();
        layout.setWidth(visible.getWidth());
        layout.setHeight(visible.getHeight());
        layout.setQuality(options.getQuality());
        layout.setSmoothing(options.getSmoothing());
        layout.setProgressiveMode(options.getProgressiveMode());
        layout.setBitDepth(options.getBitDepth() & 255);
        layout.setBitsPerPixel(pixelFormat.getBitsPerPixel());
        byte[] horizontalSource = options.getHorizontalSampling();
        byte[] verticalSource = options.getVerticalSampling();
        // Both arrays have one entry per component, a count known only after the layout's width,
        // height and bit settings have been set.
        byte[] horizontalSampling = new byte[layout.getComponentCount()];
        byte[] verticalSampling = new byte[layout.getComponentCount()];

        // Missing sampling factors default to 1 for each component.
        for(int index = 0; index < layout.getComponentCount(); ++index) {
            // A supplied sampling array must hold at least getComponentCount entries; indexing
            // past its end throws. A null array gives factor 1 for every component.
            horizontalSampling[index] = horizontalSource == null ? 1 : horizontalSource[index];
            verticalSampling[index] = verticalSource == null ? 1 : verticalSource[index];
        }

        layout.setHorizontalSampling(horizontalSampling);
        layout.setVerticalSampling(verticalSampling);
        // Called after all setters and before the ComponentWriter is built from the layout.
        layout.prepare();
        ComponentWriter componentWriter = new ComponentWriter(writer, layout);
        ScanlineFormat format = new ScanlineFormat();
        format.setPixelFormat(pixelFormat);
        // The layout and its writer exist even when the visible area is empty; then no pixel data
        // is sent to them.
        if (visible.getWidth() > 0 && visible.getHeight() > 0) {
            if (image.hasBitmapOutput() && format.getPixelFormat().getFormatCode() == image.getPixelFormat().getFormatCode()) {
                format.setColorConverter((ColorConverter)null);
                format.setColorTable(image.getColorTable());
                format.setTransparentIndex(image.getTransparentIndex());
                format.setColorMode(image.getColorMode());
                format.setStride(area.getWidth() * format.getPixelFormat().getBitsPerPixel());
                ScanlineCopier copier = new ScanlineCopier(image, format, area.copy(), componentWriter);

                try {
                    image.copyPixels(visible.copy(), visible.copy(), format, copier);
                } finally {
                    if (copier != null) {
                        copier.dispose();
                    }

                }
            } else {
                PixelConverter converter = createRenderer(componentWriter, image, options);
                FontFolderOptions sinkWriter = new FontFolderOptions(image, area.copy(), converter, image.getRenderOptions());

                try {
                    PixelSink sink = sinkWriter;
                    if (image.hasBackground() && image.usesBackground()) {
                        sink = new StyleNode(image.getBackgroundColor().toArgb(), image.getTransparentColor().toArgb(), sinkWriter);
                    }

                    if (image.hasAlpha() && options.isBlendBackground()) {
                        sink = new AssociatedPerson(Color.getDefaultBackground().toArgb(), (PixelSink)sink);
                    }

                    image.render(visible.copy(), (PixelSink)sink);
                } finally {
                    if (sinkWriter != null) {
                        sinkWriter.dispose();
                    }

                    if (converter != null) {
                        converter.dispose();
                    }

                }
            }
        }

    }

    /**
     * When the image is an EncodedImage, its own save
     * options choose a fixed RGB or indexed output, checked in that order. The options argument is
     * used only in the general fallback.
     */
    private static PixelConverter createRenderer(PixelCallback callback, RasterImage image, ImageOptions options) {
        EncodedImage encodedImage = Iterables.as(image, EncodedImage.class);
        if (encodedImage != null && isModeTwo(encodedImage.getSaveOptions())) {
            return new FixedFormatConverter(callback, BaseRecord.getRgbFormat());
        } else if (encodedImage != null && isModeThree(encodedImage.getSaveOptions())) {
            return new FixedFormatConverter(callback, BaseRecord.getIndexedFormat());
        } else {
            return PixelConverter.create(callback, options);
        }
    }

    /**
     * The feature flag is checked first and && short-circuits, so the options object is read only
     * when RuntimeFeatures is enabled. createRenderer passes the encoded image's save options
     * here.
     */
    public static boolean isModeTwo(ImageOptions options) {
        return RuntimeFeatures.isEnabled() && options.getColorType() == 2;
    }

    /**
     * Same test as isModeTwo for colour type 3. createRenderer checks it only after isModeTwo
     * returned false.
     */
    public static boolean isModeThree(ImageOptions options) {
        return RuntimeFeatures.isEnabled() && options.getColorType() == 3;
    }
}
