/*
 * Writes a GIF stream in phases that the base exporter drives. beginPage copies the options, picks
 * a global palette and bit depth, and writes the header, the global color table, an optional
 * looping extension and any XMP. Then saveFrame encodes each raster frame, or exportPage re-emits
 * the blocks of a source GIF. endPage writes the trailer when global palette use is on, then trims
 * and disposes the stream. State set in beginPage (options, palette, bitDepth, output) is read by
 * every later call, so beginPage must run first, and per-frame settings go into deep copies of
 * options.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.errors.format.ImageFormatException;
import com.belvovio.comparison.internal.c.a.i.holder.GifOptions;
import com.belvovio.comparison.internal.imaging2.imageio.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.i.imageio.GifImage;
import com.belvovio.comparison.internal.imaging2.imageio.gif.frame.GifApplicationExtension;
import com.belvovio.comparison.internal.gif.frame.GifFrame;
import com.belvovio.comparison.internal.imaging2.imageio.gif.frame.GifGraphicControlExtension;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging2.internal.casting.TypeCaster;
import com.belvovio.comparison.internal.shapegeom.ShapeBounds;
import com.belvovio.comparison.internal.imaging2.internal.gif.GifEncoder;
import com.belvovio.comparison.internal.gif.GifUtils;
import com.belvovio.comparison.internal.imaging2.internal.math.MathUtils;
import com.belvovio.comparison.internal.imaging2.internal.text.EncodingProvider;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.xmp.XmpMetadata;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;

/**
 * Writes images in the GIF format.
 */

public class GifExporter extends ImageExporter {

    /**
     * Header writer built in beginPage from the masked screen size, the packed screen flags, the
     * background index and the pixel aspect ratio.
     */
    private GifEncoder encoder;
    /**
     * Destination wrapper opened in beginPage. Frames and extensions are appended to it, and
     * endPage truncates and disposes it.
     */
    private OffsetStream output;
    /**
     * Private deep copy of the caller's options. After beginPage its metadata holds the image's
     * union bounds moved to the origin.
     */
    private GifOptions options;
    /**
     * Global color table chosen in beginPage, or null when none is written. saveFrame gives it to
     * every frame, and exportPage gives it to frames without a local table.
     */
    private Palette palette;
    /**
     * Bits per global palette index: from 2 to 8 when a palette exists, otherwise 0. A zero makes
     * frames fall back to their own pixel depth for color resolution.
     */
    private byte bitDepth;

    /**
     * Interlacing set explicitly to false makes this return false even for an image with alpha.
     * Otherwise transparency follows the image's transparent color or alpha.
     */
    private static boolean needsTransparency(GifOptions options, RasterImage image) {
        return (options.getInterlaced() == null || options.getInterlaced()) && (image.hasTransparentColor() || image.hasAlpha());
    }

    @Override
    protected String getFormatName() {
        return "Gif";
    }

    public final GifOptions getOptions() {
        return this.options;
    }

    /**
     * A deep copy is stored, so later changes to the caller's object do not reach this exporter.
     * Null is rejected with an ArgumentException.
     */
    public final void setOptions(GifOptions value) {
        if (value != null) {
            this.options = (GifOptions) value.deepClone();
        } else {
            throw new ArgumentException("value instance is expected", "GifOptions");
        }
    }

    /**
     * Screen bounds live in the options metadata, so options must already be set by setOptions or
     * beginPage.
     */
    public final Rectangle2 getScreenBounds() {
        return options.getMetadata();
    }

    public final void setScreenBounds(Rectangle2 value) {
        options.setMetadata(value);
    }

    @Override
    protected boolean supportsPageExport(Image image, ImageOptionsBase prevOptions) {
        // Page-level export is chosen only for GIF sources whose multi-page options are absent or
        // use mode 4.
        return TypeCaster.isInstanceOf(image, GifImage.class) &&
                (prevOptions.getMultiPageOptions() == null || (prevOptions.getMultiPageOptions() != null && prevOptions.getMultiPageOptions().getMode() == 4));
    }

    @Override
    protected boolean shouldStop() {
        return false;
    }

    /**
     * Copies a source GIF block by block after beginPage has written the header. Frames with a
     * non-empty computed area are re-encoded with per-frame options, and application extensions
     * are written after optional XMP injection. Graphic control extensions are held back, and any
     * other block is written unchanged.
     */
    @Override
    protected void exportPage(Image image, DataStream dataStreamContainer, ImageOptionsBase imageOptions, Rectangle2 desiredSize) {
        GifImage gif = TypeCaster.cast(image, GifImage.class);
        GifOptions prevOptions = this.options;
        gif.setLoopCount(prevOptions.getLoopCount()); // We ensure that loop count is preserved

        // Draw frames
        GifGraphicControlExtension pendingGce = null; // We hold back delay and dispose method from our current frame till the next one is available
        OffsetStream outStm = output;
        PdfPageItem pageItem = new PdfPageItem();
        int counter = 0;
        for (GifBlock b : gif.getBlockSnapshot()) {
            if (TypeCaster.isInstanceOf(b, GifFrame.class)) {
                GifFrame frame = (GifFrame) b;
                Rectangle2 bounds = computeFrameBounds(frame, desiredSize.copy()).copy();
                // Frames whose computed area is empty produce no output and no page item, and any
                // held GCE stays waiting for the next frame.
                if (!bounds.isEmptySize()) {
                    // Dump graphic control extension
                    if (pendingGce != null) {
                        // pendingGce is not cleared after writing, so the same GCE precedes every
                        // later non-empty frame until another GCE block replaces it.
                        pendingGce.writeTo(outStm.getBaseStream());
                    }

                    // The index advances only for frames that are written; commit runs after the
                    // frame data is out.
                    pageItem.setItem(counter++, TypeCaster.cast(b, Image.class));

                    // Update options - copy base one to therefore make it unaffected by per frame parameters
                    prevOptions = TypeCaster.cast(this.options.deepClone(), GifOptions.class);

                    Palette newPal = null; // We assume current palette is global
                    byte actualColorResolution = bitDepth;

                    // A local color table is written only when the options carry no palette and
                    // the frame has its own. Color resolution then follows the frame's pixel
                    // depth.
                    if (prevOptions.getPalette() == null && frame.getPalette() != null) {
                        byte packedFields = GifFrame.packFlags(frame.getPalette(), frame.isSorted(), prevOptions.getHasLocalPalette());
                        newPal = frame.getPalette();
                        actualColorResolution = frame.getPixelDepth();
                        GifFrame.writeImageDescriptor(outStm, bounds.copy(), packedFields);
                        GifUtils.writePalette(outStm, newPal);
                    } else {
                        // Otherwise the flags declare no local table and the frame uses the global
                        // palette. A zero bitDepth, meaning no global palette, falls back to the
                        // frame's pixel depth.
                        byte packedFields = GifFrame.packFlags(null, false, prevOptions.getHasLocalPalette());
                        if ((actualColorResolution & 0xFF) == 0) {
                            actualColorResolution = frame.getPixelDepth();
                        }
                        GifFrame.writeImageDescriptor(outStm, bounds.copy(), packedFields);
                    }

                    // Update options further
                    prevOptions.setColorResolution(actualColorResolution & 0xFF);
                    // writeFrame receives the local table if one was written, else the global
                    // palette.
                    prevOptions.setPalette(newPal != null ? newPal : this.palette);

                    GifFrame.writeFrame(frame, outStm, desiredSize.copy(), prevOptions);

                    pageItem.commit();
                }
            } else if (TypeCaster.isInstanceOf(b, GifApplicationExtension.class)) {
                GifApplicationExtension extension = (GifApplicationExtension) b;
                // XMP is looked up with the options of the most recent written frame, or with the
                // base options before any frame.
                XmpMetadata xmpMeta = ImageMetadata.extractXmp(image, prevOptions);

                // When XMP exists and isNetscape accepts the extension, its payload is replaced by
                // the UTF-8 bytes of the XMP text before the block is written.
                if (xmpMeta != null && GifApplicationExtension.isNetscape(extension)) {
                    String xmlState = xmpMeta.getXmlValue();
                    byte[] xmlStateData = EncodingProvider.utf8().encode(xmlState);
                    extension.setData(xmlStateData);
                }

                extension.writeTo(outStm.getBaseStream());
            } else if (TypeCaster.isInstanceOf(b, GifGraphicControlExtension.class)) {
                pendingGce = (GifGraphicControlExtension) b;
            } else {
                b.writeTo(outStm.getBaseStream()); // Reuse any remaining data
            }
        }
    }

    /**
     * Writes one raster frame on the global palette: an optional GCE, an image descriptor without
     * a local table, then the pixel data, placed by computeFrameBounds.
     */
    @Override
    protected void saveFrame(AbstractExporter.PageContext context, RasterImage image, DataStream dataStreamContainer, ImageOptionsBase imageOptions, Rectangle2 desiredSize) {
        Rectangle2 bounds = computeFrameBounds(image, desiredSize.copy()).copy();
        GifOptions frameOptions = TypeCaster.cast(this.options.deepClone(), GifOptions.class);
        frameOptions.setPalette(this.palette); // Frames use the global palette

        // Color resolution is bitDepth, or the image's bits per pixel when beginPage chose no
        // global palette.
        byte actualColorResolution = bitDepth;
        if ((actualColorResolution & 0xFF) == 0) {
            actualColorResolution = (byte) image.getBitsPerPixel();
        }
        frameOptions.setColorResolution(actualColorResolution & 0xFF);

        OffsetStream outStm = this.output;
        boolean hasTransparentColor = needsTransparency(frameOptions, image);

        if (image instanceof AnimationFrame) {
            // If we are animated, then we surely need to insert GCE before each frame
            AnimationFrame frame = (AnimationFrame) image;
            GifGraphicControlExtension gce = new GifGraphicControlExtension();

            // The delay is the frame time divided by 10 and kept to the 16-bit field, so a frame
            // time of 250 gives 25.
            gce.setFrameDelay((frame.getFrameTime() / 10) & 0xFFFF);
            gce.setTransparentColor(hasTransparentColor);
            // The frame's disposal codes 0, 1 and 2 map to GIF codes 1, 2 and 3. Any other value
            // becomes 2.
            switch (frame.getDisposalMethod()) {
                case 0:
                    gce.setDisposalMethod(1);
                    break;

                case 1:
                    gce.setDisposalMethod(2);
                    break;

                case 2:
                    gce.setDisposalMethod(3);
                    break;

                default:
                    gce.setDisposalMethod(2);
                    break;
            }
            if (gce.hasTransparentColor()) {
                // Alpha is forced to 0xFF before the nearest-index lookup, so 0x00FF0000 is
                // searched as 0xFFFF0000. The index is cast to a byte for the GCE.
                int color = image.getTransparentColor().toArgb() | 0xFF_00_00_00;
                gce.setTransparentIndex((byte) this.palette.getNearestColorIndex(color));
            }
            gce.writeTo(output.getBaseStream());
        } else if (hasTransparentColor) {
            GifGraphicControlExtension gce = new GifGraphicControlExtension();

            gce.setTransparentColor(true);
            gce.setTransparentIndex((byte) 0);
            gce.setDisposalMethod(2);
            gce.writeTo(output.getBaseStream());
        }

        byte packedFields = GifFrame.packFlags(null, false, frameOptions.getHasLocalPalette());
        GifFrame.writeImageDescriptor(outStm, bounds.copy(), packedFields);

        GifFrame.writeFrame(image, outStm, desiredSize.copy(), frameOptions);
    }

    /**
     * Replaces options, palette, bitDepth, encoder and output, so each page starts from fresh
     * state. It writes everything before the first frame.
     */
    @Override
    protected void beginPage(Image image, DataStream streamContainer, ImageOptionsBase imageOptions, AbstractExporter.PageContext pageContext, Rectangle2 desiredSize, boolean dataMixed) {
        GifOptions gifOptions = TypeCaster.cast(imageOptions, GifOptions.class);
        if (gifOptions == null) {
            throw new ArgumentException("value instance is expected", "GifOptions");
        }
        this.options = (GifOptions) gifOptions.deepClone();
        byte screenFlags;
        // sourceOptions is taken before this method changes options, through resetOffset and the
        // background index, and it is closed when the try block ends.
        try (GifOptions sourceOptions = (GifOptions) options.deepClone()) {
            resetOffset(image, desiredSize);
            // With no requested size, the logical screen takes the union bounds that resetOffset
            // just stored.
            if (desiredSize.isEmpty()) {
                desiredSize = options.getMetadata().copy();
            }
            bitDepth = 0;
            palette = null;
            boolean paletteSorted = false;
            Palette globalPalette = options.getPalette();
            RasterImage rasterImage = TypeCaster.cast(image, RasterImage.class);
            // An empty transparent color in the options falls back to the GIF default.
            ArgbColor transparentColor = sourceOptions.getTransparentColor().isEmpty() ? GifOptions.DEFAULT_TRANSPARENT_COLOR : sourceOptions.getTransparentColor();
            // An auto palette is built from the raster, limited to 256 colors, only when the image
            // has no palette or the default one. It then replaces any palette from the options.
            if (options.getAutoPalette() && (image.getPalette() == null || TiffPalettes.isDefaultPalette(image.getPalette())) && rasterImage != null) {
                Palette builtPalette = TiffPalettes.buildPalette(rasterImage, image.getBounds(), 256, false, transparentColor);
                boolean transparent = needsTransparency(sourceOptions, rasterImage);
                if (!dataMixed && transparent) {
                    // Reserve the first entry for the transparent color
                    int[] entries = builtPalette.getArgb32Entries();
                    int[] shifted = new int[entries.length];
                    shifted[0] = transparentColor.toArgb();
                    System.arraycopy(entries, 0, shifted, 1, entries.length - 1);
                    globalPalette = new ArgbPalette(shifted);
                } else {
                    globalPalette = builtPalette;
                }
            }
            if (globalPalette != null) {
                int firstColor = globalPalette.getArgb32Color(0);
                // A first entry equal to 0 or to the transparent color makes index 0 the
                // background index.
                if (firstColor == 0 || firstColor == transparentColor.toArgb()) {
                    options.setBackgroundColorIndex((byte) 0);
                }
                // Halving counts the power of two: 256 entries halve seven times down to 2, so
                // power is 7, 2 << 7 equals 256, and bitDepth is 8.
                int entriesCount = globalPalette.getEntriesCount();
                int power = 0;
                while (entriesCount > 2) {
                    entriesCount >>= 1;
                    power++;
                }
                // Rejects 1 entry, more than 256 entries (power above 7) and sizes that are not
                // powers of two. For example, 3 entries give power 1, and 2 << 1 = 4 does not
                // equal 3.
                if (globalPalette.getEntriesCount() == 1 || power > 7 || 2 << power != globalPalette.getEntriesCount()) {
                    throw new ImageFormatException("The color palette should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
                }
                bitDepth = (byte) (power + 1);
                palette = globalPalette;
                paletteSorted = options.isPaletteSorted();
                // A 2-entry palette gives bitDepth 1, which is raised to the minimum of 2.
                if ((bitDepth & 0xFF) < 2) {
                    bitDepth = 2;
                }
            } else if (image.getPalette() != null) {
                // Pad the image palette up to a power of two, at most 256 entries
                bitDepth = 1;
                // Doubles size from 2 until it covers the image palette, counting bits: 20 entries
                // reach 32 with bitDepth 5. More than 256 entries are capped at 8 bits and 256
                // slots.
                int size = 2;
                while (size < image.getPalette().getEntriesCount()) {
                    size <<= 1;
                    bitDepth++;
                }
                if ((bitDepth & 0xFF) > 8) {
                    bitDepth = 8;
                    size = 256;
                }
                // Added slots stay zero, and a palette longer than 256 keeps only its first 256
                // entries.
                if (size != image.getPalette().getEntriesCount()) {
                    int[] entries = image.getPalette().getArgb32Entries();
                    int[] padded = new int[size];
                    System.arraycopy(entries, 0, padded, 0, MathUtils.min(padded.length, entries.length));
                    palette = new ArgbPalette(padded);
                } else {
                    palette = image.getPalette();
                }
                if ((bitDepth & 0xFF) < 2) {
                    bitDepth = 2;
                }
                // The sort flag is carried over only from GIF sources.
                if (TypeCaster.isInstanceOf(image, GifImage.class)) {
                    paletteSorted = TypeCaster.cast(image, GifImage.class).isPaletteSorted();
                }
            } else if (!TypeCaster.isInstanceOf(image, GifImage.class)) {
                palette = TiffPalettes.getDefault8BitPalette();
                bitDepth = 8;
            }
            // The screen flags declare whether a global table exists, and give its size and sort
            // flag.
            if (palette == null) {
                screenFlags = GifEncoder.packScreenFlags(0, false, false, options.getColorResolution());
            } else {
                screenFlags = GifEncoder.packScreenFlags(palette.getEntriesCount(), true, paletteSorted, sourceOptions.getColorResolution());
            }
        }
        // A background color on the image overrides the options' index with its nearest palette
        // entry. Width and height are masked to the 16-bit fields of the screen descriptor.
        if (image.hasBackgroundColor() && palette != null) {
            encoder = new GifEncoder(desiredSize.getWidth() & 0xFFFF, desiredSize.getHeight() & 0xFFFF, screenFlags,
                    (byte) palette.getNearestColorIndex(image.getBackgroundColor().toArgb()), options.getPixelAspectRatio());
        } else {
            encoder = new GifEncoder(desiredSize.getWidth() & 0xFFFF, desiredSize.getHeight() & 0xFFFF, screenFlags,
                    options.getBackgroundColorIndex(), options.getPixelAspectRatio());
        }
        output = new OffsetStream(streamContainer);
        // The header and screen descriptor go first, and the global table must follow them
        // directly.
        encoder.writeTo(output);
        if (palette != null) {
            GifUtils.writePalette(output, palette);
        }
        // A loop count of 1 writes no NETSCAPE 2.0 looping extension.
        if (options.getLoopCount() != 1) {
            GifApplicationExtension loopExtension = new GifApplicationExtension();
            loopExtension.setApplicationIdentifier("NETSCAPE");
            loopExtension.setAuthenticationCode(EncodingProvider.ascii().encode("2.0"));
            loopExtension.setLoopCount(options.getLoopCount());
            loopExtension.writeTo(output.getBaseStream());
        }
        // XMP, if present, is written once as its own application extension after the loop block.
        XmpMetadata xmpMeta = ImageMetadata.extractXmp(image, imageOptions);
        if (xmpMeta != null) {
            GifApplicationExtension.fromXmp(xmpMeta).writeTo(output.getBaseStream());
        }
    }

    /**
     * The 0x3B trailer is written, and the options disposed, only when global palette use is on.
     * In every case the stream is cut at its current position, which drops any bytes beyond it,
     * and is then disposed.
     */
    @Override
    protected void endPage(boolean cancelled, AbstractExporter.PageContext context) {
        if (this.options.getUseGlobalPalette()) {
            output.writeByte((byte) 0x3B);
            options.dispose();
        }

        output.setLength(output.getPosition());
        output.dispose();
    }

    /**
     * desiredSize is not read here; only the image's union bounds, moved to the origin, become the
     * screen bounds.
     */
    private void resetOffset(Image image, Rectangle2 desiredSize) {
        Rectangle2 unionBounds = ShapeBounds.unionBounds(image);
        unionBounds.setLeft(0);
        unionBounds.setTop(0);
        options.setMetadata(unionBounds);
    }

    /**
     * With screen bounds set, this unites desiredSize with the frame bounds, moved to the
     * animation offset, and shifts the result by minus desiredSize's corner. For example,
     * desiredSize at (10,10) of 100x50 and a 20x20 frame at (0,0) unite to (0,0) of 110x60, which
     * shifts to (-10,-10). Without screen bounds it combines the frame bounds with a
     * desiredSize-sized rectangle at the origin.
     */
    private Rectangle2 computeFrameBounds(RasterImage frame, Rectangle2 desiredSize) {
        if (options.getMetadata() != null) {
            Rectangle2 screenBounds = desiredSize;
            RasterImage frameImage = frame;
            Rectangle2 imageBounds = frameImage.getBounds().copy();

            if (frameImage instanceof AnimationFrame) {
                AnimationFrame animFrame = (AnimationFrame) frameImage;
                imageBounds.setLocation(new Point2(animFrame.getFrameLeft(), animFrame.getFrameTop()));
            }

            Rectangle2 localBounds = screenBounds;
            Rectangle2 full = imageBounds;
            Rectangle2 union = localBounds.copy();
            union.unite(full);
            union.offset(-localBounds.getX(), -localBounds.getY());
            return union;
        } else {
            return Rectangle2.combine(frame.getBounds(), new Rectangle2(Point2.getOrigin(), desiredSize.getSize()));
        }
    }
}
