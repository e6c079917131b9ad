/*
 * Represents one frame of a GIF animation: its position, size, packed descriptor flags and bit
 * depth, with pixels supplied by a data loader built from a raster image, a stream, a file name or
 * a GIF data source. Delay, transparency and disposal come from a GifControlBlock, either held by
 * the frame or found by scanning the blocks before it in the containing GifImage. Saving writes an
 * image descriptor, an optional local palette, a colour resolution byte and then the pixels
 * through GifPixelEncoder. getFrameData builds the visible picture by blending earlier frames from
 * a start index derived from disposal methods. Palette changes repack the flags and keep the
 * transparent index on the nearest colour.
 */
package com.belvovio.comparison.internal.gif.frame;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.AnimationFrame;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.ResizeSettings;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.imaging2.MetadataOwner;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging.engine.core.Point;
import com.belvovio.comparison.internal.imaging2.ProcessingImage;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging.engine.core.Rectangle;
import com.belvovio.comparison.internal.imaging.engine.core.Size;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.ArgbPalette;
import com.belvovio.comparison.internal.imaging.engine.core.exceptions.InvalidOperationWrapper;
import com.belvovio.comparison.internal.imaging.engine.core.exceptions.imaging.PaletteMissingException;
import com.belvovio.comparison.internal.imaging.engine.core.formats.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.i.imageio.GifImage;
import com.belvovio.comparison.internal.c.a.i.holder.GifOptions;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.imaging.engine.core.internal.binary.LittleEndianWriter;
import com.belvovio.comparison.internal.shapegeom.ShapeBounds;
import com.belvovio.comparison.internal.imaging.engine.core.internal.effects.StreamSource2;
import com.belvovio.comparison.internal.imaging.engine.core.internal.effects.SourceLoader;
import com.belvovio.comparison.internal.imaging.effects.OpaqueRowImage;
import com.belvovio.comparison.internal.imaging.engine.core.internal.effects.StyleNode;
import com.belvovio.comparison.internal.imaging.engine.core.internal.effects.PixelRenderer;
import com.belvovio.comparison.internal.c.a.i.internal.gif.GifPixelEncoder;
import com.belvovio.comparison.internal.c.a.i.internal.raster3.ImageFilters;
import com.belvovio.comparison.internal.imaging.engine.core.internal.frames.FrameInfo;
import com.belvovio.comparison.internal.imaging.engine.core.internal.gif.GifDataSource;
import com.belvovio.comparison.internal.gif.GifFrameUtils;
import com.belvovio.comparison.internal.gif.GifUtils;
import com.belvovio.comparison.internal.c.a.i.internal.kU.BufferSizeHint;
import com.belvovio.comparison.internal.imaging.engine.core.internal.palette.PaletteDepth;
import com.belvovio.comparison.internal.imaging.engine.core.internal.types.TypeCaster;
import com.belvovio.comparison.internal.imaging.engine.core.internal.util.StringFormatter;
import com.belvovio.comparison.internal.imaging.engine.core.internal.util.MathUtils;
import com.belvovio.comparison.internal.imaging.engine.core.internal.util.ByteFormatter;

import java.io.InputStream;
import java.util.Arrays;

public final class GifFrame extends ProcessingImage implements AnimationFrame, FrameInfo, GifBlock {
    /**
     * First byte of every image descriptor; writeImageDescriptor writes the same value as a
     * literal.
     */
    public static final int IMAGE_SEPARATOR = 0x2c;
    /**
     * Returned by getFrameTime when no control block can be found for the frame.
     */
    public static final int DEFAULT_FRAME_TIME = 10;
    private static final String VALUE_KEY = "value";
    /**
     * Kept within 2..8 by initialize and setBitsPerPixel; stored as a byte and read unsigned.
     */
    private byte bitsPerPixel;
    private int width;
    private int height;
    private int left;
    private int top;
    /**
     * Bit 0x80 marks a local palette, 0x40 interlace, 0x20 sorted; the low three bits give the
     * palette size as 2 << n entries, as packFlags builds them and setPackedFlags checks them.
     */
    private byte packedFlags;
    /**
     * Control block owned by this frame; when null, getControlBlock searches the container's block
     * list instead.
     */
    private GifControlBlock controlBlock;
    /**
     * blendStart and frameIndex are filled in by the disposal-method pass in updateBlendOffsets
     * and composeWithPrevious; composeWithPrevious reads both to decide where blending starts.
     */
    private int blendStart;
    private int frameIndex;
    /**
     * Explicit canvas rectangle; while null, getCanvasBounds derives one from the container or
     * from this frame.
     */
    private Rectangle canvasBounds = null;
    /**
     * Clip rectangle set by resize and cleared by setDataLoaderWithOptions; saveData intersects
     * the written bounds with it.
     */
    private Rectangle resizedBounds = null;

    /**
     * Places the frame at the origin; it has no palette and no data loader.
     */
    public GifFrame(int width, int height) {
        this(0, 0, width, height);
    }

    /**
     * Uses no palette and 8 bits per pixel, so packFlags leaves the local-palette bit clear.
     */
    public GifFrame(int left, int top, int width, int height) {
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    public GifFrame(int left, int top, int width, int height, Palette palette, boolean orderedByFrequency, boolean interlaced, byte bitsPerPixel) {
        this(null, left, top, width, height, palette, orderedByFrequency, interlaced, bitsPerPixel);
    }

    public GifFrame(RasterImage source) {
        this(source, 0, 0, false, false, (byte) 8);
    }

    public GifFrame(RasterImage source, int left, int top) {
        this(source, left, top, false, false, (byte) 8);
    }

    /**
     * Loads size and palette from the given image through loadFrom; a null image is rejected
     * before anything is set up.
     */
    public GifFrame(RasterImage source, int left, int top, boolean orderedByFrequency, boolean interlaced, byte bitsPerPixel) {
        if (source == null) {
            throw new ArgumentNullException("image");
        }
        this.loadFrom(new SourceLoader(source), left, top, orderedByFrequency, interlaced, bitsPerPixel);
    }

    /**
     * Wraps the Java stream in a DataStream and loads from it at the origin.
     */
    public GifFrame(InputStream input) {
        this(DataStream.fromJava(input));
    }

    public GifFrame(DataStream input) {
        this(input, 0, 0, false, false, (byte) 8);
    }

    public GifFrame(InputStream input, int left, int top) {
        this(DataStream.fromJava(input), left, top);
    }

    GifFrame(DataStream input, int left, int top) {
        this(input, left, top, false, false, (byte) 8);
    }

    public GifFrame(InputStream input, int left, int top, boolean orderedByFrequency, boolean interlaced, byte bitsPerPixel) {
        this(DataStream.fromJava(input), left, top, orderedByFrequency, interlaced, bitsPerPixel);
    }

    /**
     * Same loading path as the raster-image constructor, but the SourceLoader reads from the
     * stream.
     */
    GifFrame(DataStream input, int left, int top, boolean orderedByFrequency, boolean interlaced, byte bitsPerPixel) {
        if (input == null) {
            throw new ArgumentNullException("stream");
        }
        this.loadFrom(new SourceLoader(input), left, top, orderedByFrequency, interlaced, bitsPerPixel);
    }

    public GifFrame(String fileName) {
        this(fileName, 0, 0, false, false, (byte) 8);
    }

    public GifFrame(String fileName, int left, int top) {
        this(fileName, left, top, false, false, (byte) 8);
    }

    /**
     * Same loading path, with the SourceLoader opening the named file.
     */
    public GifFrame(String fileName, int left, int top, boolean orderedByFrequency, boolean interlaced, byte bitsPerPixel) {
        if (fileName == null) {
            throw new ArgumentNullException("path");
        }
        this.loadFrom(new SourceLoader(fileName), left, top, orderedByFrequency, interlaced, bitsPerPixel);
    }

    /**
     * Main constructor for frames read from a GIF. Width and height are cut to 16 bits, so 70000
     * becomes 4464. When a loader is given, the link is set both ways: the frame keeps the loader
     * and the loader is told which frame it feeds.
     */
    private GifFrame(GifDataSource dataLoader, int left, int top, int width, int height, Palette palette, boolean orderedByFrequency, boolean interlaced, byte bitsPerPixel) {
        super(palette);
        this.initialize(palette, left, top, width & 65535, height & 65535, orderedByFrequency, interlaced, bitsPerPixel);
        if (dataLoader != null) {
            this.setDataLoader(dataLoader);
            dataLoader.attachFrame(this);
        }
    }

    /**
     * Prefers the frame's own palette and falls back to the container's. It throws when both are
     * null, so callers never receive a null palette.
     */
    public static Palette resolvePalette(Palette framePalette, Palette containerPalette) {
        Palette colors = framePalette;
        if (colors == null) {
            colors = containerPalette;
        }
        Palette result = colors;
        if (result != null) {
            return result;
        }
        throw new PaletteMissingException("Cannot process GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
    }

    /**
     * Builds the descriptor flag byte. The loop halves the entry count until it reaches 2,
     * counting halvings: for 16 entries, 16 to 8 to 4 to 2 gives shift 3 and flags 0x83, and 2 <<
     * 3 equals 16 again. A count of 1 is rejected outright, and any odd count above 2 fails inside
     * the loop, for example 6 halves to 3 and then throws.
     */
    public static byte packFlags(Palette palette, boolean orderedByFrequency, boolean interlaced) {
        int flags = 0;
        if (palette != null) {
            if (palette.getEntriesCount() == 0x1) {
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }

            int shift = 0;
            int entriesCount = palette.getEntriesCount();

            while (entriesCount > 0x2) {
                if ((entriesCount & 1) == 1) {
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }

                entriesCount >>= 1;
                ++shift;
            }

            flags |= shift | 0x80;
        }

        if (orderedByFrequency) {
            flags |= 0x20;
        }

        if (interlaced) {
            flags |= 0x40;
        }

        return (byte) flags;
    }

    /**
     * Public factory for the private constructor that attaches a GIF data source.
     */
    public static GifFrame create(GifDataSource dataLoader, int left, int top, int width, int height, Palette palette, boolean sorted, boolean interlace, byte bitsPerPixel) {
        return new GifFrame(dataLoader, left, top, width, height, palette, sorted, interlace, bitsPerPixel);
    }

    /**
     * Writes ten bytes: the separator, then left, top, width and height as 16-bit little-endian
     * words, then the packed flags byte.
     */
    public static void writeImageDescriptor(OffsetStream writer, Rectangle bounds, byte packedFlags) {
        {
            writer.writeByte((byte) 0x2c);
            LittleEndianWriter lew = new LittleEndianWriter(writer);
            lew.writeWord(bounds.getLeft());
            lew.writeWord(bounds.getTop());
            lew.writeWord(bounds.getWidth());
            lew.writeWord(bounds.getHeight());
            writer.writeByte(packedFlags);

        }
    }

    /**
     * Checks the options before any byte is written: a palette must be set and the frame delay
     * must lie in 0..1000. It then writes the colour resolution as one byte and passes a copy of
     * the bounds, so the caller's rectangle stays unchanged.
     */
    public static void writeFrame(RasterImage image, OffsetStream writer, Rectangle bounds, GifOptions gifToolkitSaveOptions) {
        if (gifToolkitSaveOptions == null) {
            throw new ArgumentNullException("gifSaveOptions");
        }

        if (gifToolkitSaveOptions.getPalette() == null) {
            throw new ArgumentNullException("palette");
        }

        if (gifToolkitSaveOptions.getFrameDelay() < 0 || gifToolkitSaveOptions.getFrameDelay() > 1000) {
            throw new ArgumentException("GifOptions.MaxDiff must be in range [0, 1000].");
        }

        writer.writeByte((byte) gifToolkitSaveOptions.getColorResolution());

        writeFramePixels(image, writer, bounds.copy(), gifToolkitSaveOptions);
    }


    /**
     * The render region is the requested bounds intersected with the image's frame bounds and
     * shifted into image-local coordinates. For example, bounds (10,10,50,50) and frame bounds
     * (20,20,30,30) give (0,0,30,30). When metadata is set and the region is not empty, it is
     * widened by a union with the full bounds.
     */
    private static void writeFramePixels(RasterImage image, OffsetStream writer, Rectangle bounds, GifOptions options) {
        Rectangle frameBounds = ShapeBounds.getFrameBounds(image);
        Rectangle renderBounds = bounds.copy();
        renderBounds.intersect(frameBounds);
        renderBounds.offset(-frameBounds.getX(), -frameBounds.getY());

        if (options.getMetadata() != null && !renderBounds.isEmpty()) {
            renderBounds.union(bounds);
        }

        // The encoder is finished even when nothing is rendered, and it is always disposed in the
        // finally block.
        GifPixelEncoder encoder = new GifPixelEncoder(image, writer, bounds, options);
        try {
            if (renderBounds.getWidth() > 0 && renderBounds.getHeight() > 0) {
                // getHasLocalPalette acts as the interlace switch here; saveData fills it from
                // hasInterlaceFlag.
                boolean interlace = options.getHasLocalPalette();
                GifFrame gifFrame = TypeCaster.cast(image, GifFrame.class);
                GifDataSource dataLoader = gifFrame == null ? null : TypeCaster.cast(gifFrame.getDataLoader(), GifDataSource.class);
                // For a GifFrame backed by a GifDataSource, interlaced rendering needs the option
                // set and the frame's own interlace flag clear. On the saveData path the option
                // equals the flag, so this is always false and the data source is put into
                // full-frame mode.
                if (dataLoader != null) {
                    interlace = !gifFrame.hasInterlaceFlag() && options.getHasLocalPalette();
                    dataLoader.setFullFrame(!interlace);
                }

                // The interlaced path also passes the full image width and height to the renderer;
                // the other path renders only the region.
                if (interlace) {
                    PixelRenderer.renderRegion(renderBounds, image.getWidth(), image.getHeight(), encoder, image);
                } else {
                    PixelRenderer.renderRegion(renderBounds, encoder, image);
                }

                // Switches the data source back out of full-frame mode once rendering is done.
                if (dataLoader != null) {
                    dataLoader.setFullFrame(false);
                }
            }

            encoder.finishImage(true);
        } finally {
            encoder.dispose();
        }
    }

    /**
     * Runs the same steps as writeFramePixels, but copies the bounds first and hands that copy to
     * the encoder.
     */
    private static void writeLocalFrame(RasterImage image, OffsetStream writer, Rectangle bounds, GifOptions options) {
        Rectangle imageBounds = bounds.copy();
        Rectangle frameBounds = ShapeBounds.getFrameBounds(image);
        Rectangle renderBounds = imageBounds.copy();
        renderBounds.intersect(frameBounds);
        renderBounds.offset(-frameBounds.getX(), -frameBounds.getY());
        if (options.getMetadata() != null && !renderBounds.isEmpty()) {
            renderBounds.union(imageBounds);
        }

        GifPixelEncoder encoder = new GifPixelEncoder(image, writer, imageBounds, options);
        try {
            if (renderBounds.getWidth() > 0 && renderBounds.getHeight() > 0) {
                boolean interlace = options.getHasLocalPalette();
                GifFrame gifFrame = TypeCaster.cast(image, GifFrame.class);

                GifDataSource imageLoader = gifFrame == null ? null : TypeCaster.cast(gifFrame.getDataLoader(), GifDataSource.class);
                if (imageLoader != null) {
                    interlace = !gifFrame.hasInterlaceFlag() && options.getHasLocalPalette();
                    imageLoader.setFullFrame(!interlace);
                }

                if (interlace) {
                    PixelRenderer.renderRegion(renderBounds, image.getWidth(), image.getHeight(), encoder, image);
                } else {
                    PixelRenderer.renderRegion(renderBounds, encoder, image);
                }

                if (imageLoader != null) {
                    imageLoader.setFullFrame(false);
                }
            }

            encoder.finishImage(true);

        } finally {
            encoder.dispose();
        }
    }

    /**
     * Frames that belong to a container take their buffer setting from it (see getBufferSize), so
     * setting one on a contained frame throws.
     */
    @Override
    public void setBufferSize(BufferSizeHint value, boolean notifyOwner) {
        if (getContainer() != null) {
            throw new NotSupportedException("Setting a memory manager for an image-related frame is not allowed.");
        }

        super.setBufferSize(value, notifyOwner);
    }

    @Override
    public long getFileFormat() {
        return 4;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBitsPerPixel() {
        // Masking with 255 returns the stored byte as 0..255.
        this.verifyNotDisposed();
        return bitsPerPixel & 255;
    }

    /**
     * Reads the control block delay as an unsigned 16-bit value and multiplies it by 10, so a
     * delay of 7 gives 70.
     */
    @Override
    public int getFrameTime() {
        GifControlBlock controlBlock = this.getControlBlock();
        if (controlBlock == null) {
            return DEFAULT_FRAME_TIME;
        }

        return (controlBlock.getDelay() & 0xffff) * 0xa;
    }

    /**
     * Integer division drops the remainder: 75 stores delay 7 and reads back as 70, and values
     * below 10 store 0. Without a control block the call does nothing.
     */
    public void setFrameTime(int value) {
        GifControlBlock controlBlock = this.getControlBlock();
        if (controlBlock != null) {
            controlBlock.setDelay((value / 0xa) & 0xffff);
        }
    }

    /**
     * Tests bit 0x40 of the packed flags.
     */
    public boolean hasInterlaceFlag() {
        this.verifyNotDisposed();
        return (packedFlags & 255 & 0x40) != 0;
    }

    @Override
    public boolean isInterlaced() {
        return hasInterlaceFlag();
    }

    /**
     * Setting ORs in 0x40; clearing ANDs with 0xbf, which removes only that bit.
     */
    public void setInterlaceFlag(boolean value) {
        this.verifyNotDisposed();
        if (value) {
            packedFlags = (byte) ((packedFlags & 255) | 0x40);
        } else {
            packedFlags = (byte) ((packedFlags & 255) & 0xbf);
        }
    }

    /**
     * Tests bit 0x20, the sorted-palette flag.
     */
    public boolean isSorted() {
        this.verifyNotDisposed();
        return (packedFlags & 255 & 0x20) != 0;
    }

    /**
     * Mirrors setInterlaceFlag for bit 0x20, using mask 0xdf to clear it.
     */
    public void setSorted(boolean value) {
        this.verifyNotDisposed();
        if (value) {
            packedFlags = (byte) ((packedFlags & 255) | 0x20);
        } else {
            packedFlags = (byte) ((packedFlags & 255) & 0xdf);
        }
    }

    /**
     * Returns the raw signed byte, unlike getBitsPerPixel, which masks it to 0..255.
     */
    public byte getPixelDepth() {
        this.verifyNotDisposed();
        return bitsPerPixel;
    }

    /**
     * Accepts only values from 2 to 8 inclusive, read unsigned; anything else throws and leaves
     * the current depth unchanged.
     */
    public void setBitsPerPixel(byte value) {
        this.verifyNotDisposed();
        if ((value & 255) >= 0x2 && (value & 255) <= 0x8) {
            bitsPerPixel = value;
        } else {
            throw new ArgumentOutOfRangeException(VALUE_KEY, StringFormatter.concat(new String[]{"GifFrameBitsPerPixel is out of range [1, 4, 8] :", ByteFormatter.format(value)}));
        }
    }

    public int getLeft() {
        return left;
    }

    /**
     * Stores the value unmasked; getFrameLeft and getFrameBounds mask it to 16 bits when reading.
     */
    public void setLeft(int value) {
        left = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }

    /**
     * Masks to 16 bits, so a stored top of -1 reads as 65535.
     */
    @Override
    public int getFrameTop() {
        return top & 0xffff;
    }

    @Override
    public int getFrameLeft() {
        return left & 0xffff;
    }

    /**
     * Uses the explicit canvas first, then the union of the container's bounds, then this frame's
     * own bounds.
     */
    public Rectangle getCanvasBounds() {
        Rectangle bounds = canvasBounds;
        if (bounds == null) {
            Image container = getContainer();
            if (container != null) {
                bounds = ShapeBounds.unionBounds(container);
            }
        }

        if (bounds == null) {
            bounds = ShapeBounds.unionBounds(this);
        }

        return bounds;
    }

    /**
     * Stores a copy, so later changes to the caller's rectangle do not affect the frame.
     */
    public void setCanvasBounds(Rectangle value) {
        canvasBounds = value != null ? value.copy() : null;
    }

    /**
     * Builds a new rectangle on each call from the 16-bit masked position and the current size.
     */
    public Rectangle getFrameBounds() {
        return new Rectangle(left & 0xffff, top & 0xffff, width, height);
    }

    /**
     * Masks all four values to 16 bits before storing them.
     */
    public void setFrameBounds(Rectangle value) {
        left = value.getLeft() & 0xffff;
        top = value.getTop() & 0xffff;
        width = value.getWidth() & 0xffff;
        height = value.getHeight() & 0xffff;
    }

    /**
     * Without a control block the result is 1, the same as for block code 2; codes other than 2
     * and 3 give 0.
     */
    @Override
    public int getDisposalMethod() {
        GifControlBlock controlBlock = this.getControlBlock();
        if (controlBlock == null) {
            return 1;
        }

        // maps the GIF control block disposal codes to frame disposal codes
        switch (controlBlock.getDisposalMethod()) {
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }

    }

    public byte getPackedFlags() {
        this.verifyNotDisposed();
        return packedFlags;
    }

    /**
     * The checks run only when the value differs from the current flags. The 0x80 bit must match
     * whether a palette is present, and the palette must hold 2 << (value & 7) entries, so low
     * bits 7 require 256 entries.
     */
    public void setPackedFlags(byte value) {
        this.verifyNotDisposed();
        if ((packedFlags & 255) != (value & 255)) {
            if ((value & 0x80) > 0 && this.getPalette() == null) {
                throw new ArgumentOutOfRangeException(VALUE_KEY, "The flags are incorrect since palette is not present but flags indicate it is.");
            }

            if ((value & 0x80) == 0 && this.getPalette() != null) {
                throw new ArgumentOutOfRangeException(VALUE_KEY, "The flags are incorrect since palette is present but flags indicate it is not.");
            }

            if (this.getPalette() != null && this.getPalette().getEntriesCount() != (0x2 << (value & 7))) {
                throw new ArgumentOutOfRangeException(VALUE_KEY, "The flags are incorrect since palette entries count do not correspond to flags entries count.");
            }

            packedFlags = value;
        }
    }

    @Override
    public boolean isTransparent() {
        // Reports transparency from either an alpha channel or a transparent palette colour set in
        // the control block.
        return hasAlpha() || hasTransparentColor();
    }

    /**
     * When the frame holds no block and belongs to a GifImage, it walks backwards from the block
     * just before this frame. The walk stops at the first control block or frame, so a preceding
     * frame ends the search and only a control block lying between that frame and this one is
     * returned. A frame at index 0 or not in the list gets null.
     */
    public GifControlBlock getControlBlock() {
        GifControlBlock result = controlBlock;
        if (result == null && TypeCaster.isInstanceOf(getContainer(), GifImage.class)) {
            GifImage container = (GifImage) getContainer();
            int indexOfBlock = container.indexOfBlock((GifBlock) this);
            if (indexOfBlock > 0) {
                for (int i = indexOfBlock - 1; i >= 0; --i) {
                    GifBlock item = container.getBlock(i);
                    if (TypeCaster.isInstanceOf(item, GifControlBlock.class)
                            || TypeCaster.isInstanceOf(item, GifFrame.class)) {
                        return TypeCaster.cast(item, GifControlBlock.class);
                    }
                }
            }
        }

        return result;
    }

    @Override
    public boolean hasTransparentColor() {
        GifControlBlock controlBlock = this.getControlBlock();
        return controlBlock != null && controlBlock.hasTransparentColor();
    }

    /**
     * Returns an empty colour when there is no transparent index or the index lies past the
     * palette, for example index 200 with 16 entries. getFramePalette throws if neither frame nor
     * container has a palette.
     */
    @Override
    public ArgbColor getTransparentColor() {
        ArgbColor color = ArgbColor.empty();
        Integer transparentIndex = getTransparentIndex();
        if (transparentIndex != null) {
            int toInt32 = transparentIndex;
            Palette framePalette = getFramePalette();

            if (toInt32 < framePalette.getEntriesCount()) {
                framePalette.getColor(toInt32).copyTo(color);
            }

        }

        return color;
    }

    /**
     * If no control block exists, a new one is created, kept in the field and inserted at the
     * frame's own index in the container. A frame missing from the container's block list is left
     * unchanged, and a frame without a GifImage container throws.
     */
    @Override
    public void setTransparentColor(boolean value) {
        GifControlBlock controlBlock = this.getControlBlock();
        if (controlBlock != null) {
            controlBlock.setTransparentColor(value);
        } else if (getContainer() instanceof GifImage) {

            GifImage image = (GifImage) getContainer();
            int startBlockIndex = image.indexOfBlock((GifBlock) this);
            if (startBlockIndex >= 0) {
                this.controlBlock = new GifControlBlock();
                this.controlBlock.setTransparentColor(value);
                image.insertBlock(startBlockIndex, this.controlBlock);
            }

        } else {
            throw new InvalidOperationWrapper("The block does not belong to any image so transparent color can not be set.");
        }
    }

    /**
     * Maps the ARGB value to the nearest index of the resolved palette rather than requiring an
     * exact match.
     */
    @Override
    public void setTransparentColor(ArgbColor value) {
        Palette framePalette = getFramePalette();
        this.setTransparentIndex(value.toArgb(), framePalette);
    }

    /**
     * Masks the stored byte to 0..255 and returns null when the control block is missing or has no
     * transparent colour.
     */
    public Integer getTransparentIndex() {
        Integer transparentIndex = null;
        GifControlBlock controlBlock = this.getControlBlock();
        if (controlBlock != null && controlBlock.hasTransparentColor()) {
            transparentIndex = controlBlock.getTransparentIndex() & 0xff;
        }

        return transparentIndex;
    }

    /**
     * Returns the container's palette, or null when the frame has no container.
     */
    public Palette getContainerPalette() {
        Image ownerImage = getContainer();
        return ownerImage != null ? ownerImage.getPalette() : null;
    }

    @Override
    public BufferSizeHint getBufferSize() {
        Image ownerImage = getContainer();
        return ownerImage != null ? ownerImage.getBufferSize() : super.getBufferSize();
    }

    /**
     * Falls back to an empty colour when there is no container or it reports no background.
     */
    @Override
    public ArgbColor getBackgroundColor() {
        Image ownerImage = getContainer();
        ArgbColor backgroundColor = ownerImage != null ? ownerImage.getBackgroundColor() : null;
        if (backgroundColor == null) {
            backgroundColor = ArgbColor.empty();
        }

        return backgroundColor;
    }

    /**
     * Only GifImage containers take the new colour; otherwise the call has no effect.
     */
    @Override
    public void setBackgroundColor(ArgbColor value) {
        if (TypeCaster.isInstanceOf(getContainer(), GifImage.class)) {
            ((GifImage) getContainer()).setBackgroundColor(value);
        }
    }

    /**
     * Prefers the container's GIF options and otherwise uses the superclass owner, cast to
     * GifOptions.
     */
    @Override
    public MetadataOwner getMetadataOwner() {
        Image gifImage = getContainer();
        GifOptions options = gifImage instanceof GifImage ? ((GifImage) gifImage).getOptions() : null;
        if (options == null) {
            options = (GifOptions) super.getMetadataOwner();
        }

        return options;
    }

    @Override
    public ImageOptionsBase getOriginalOptions() {
        if (getContainer() != null) {
            return ((GifImage) getContainer()).getOptions();
        }

        return null;
    }

    /**
     * Only the palette entries are changed; pixel indices stay the same, so every pixel using an
     * entry shifts together. A frame without its own palette is left as it is.
     */
    @Override
    public void adjustBrightness(int brightness) {
        if (getPalette() != null) {
            int[] entries = getPalette().getArgb32Entries();
            ImageFilters.adjustBrightness(entries, brightness);
            this.setPalette(new ArgbPalette(entries));
        }

    }

    /**
     * The opaque flag comes from the container's transparency when it is a GifImage, and from the
     * frame's own otherwise; the replacement then runs over the frame bounds.
     */
    @Override
    public void replaceColor(int oldValue, byte tolerance, int newValue) {
        Image image = getContainer();
        GifImage gifImage = TypeCaster.cast(image, GifImage.class);
        boolean opaque = gifImage != null ? !gifImage.hasTransparentColor() : !this.hasTransparentColor();
        StreamSource2 processor = new StreamSource2(oldValue, tolerance, newValue, this, opaque);
        PixelRenderer.renderRegion(this.getBounds(), processor, image);
    }

    /**
     * Uses the same opaque rule as replaceColor, but applies the new colour to every
     * non-transparent pixel.
     */
    @Override
    public void replaceNonTransparentColors(int newColor) {
        GifImage gifImage = TypeCaster.cast(getContainer(), GifImage.class);
        boolean opaque = gifImage != null ? !gifImage.hasTransparentColor() : !this.hasTransparentColor();
        OpaqueRowImage processor = new OpaqueRowImage(newColor, this, opaque);
        PixelRenderer.renderRegion(this.getBounds(), processor);
    }

    /**
     * The frame time is read before composing, because the result gets a fresh control block with
     * transparency off and only the delay carried over. When composeWithPrevious returns this
     * frame itself (no container, or fewer than two pages), that new block is set on this frame.
     */
    @Override
    public RasterImage getFrameData() {
        int frameTime = this.getFrameTime();
        GifFrame frame = composeWithPrevious(true);
        frame.controlBlock = new GifControlBlock();
        frame.controlBlock.setPackedFlags(GifControlBlock.create(false, false, 0));
        frame.controlBlock.setTransparentColor(false);
        frame.setFrameTime(frameTime);
        return frame;
    }

    /**
     * A contained frame reports the container's palette, even when that is null.
     */
    @Override
    public Palette getPaletteIfPresent() {
        final Image ownerImage = getContainer();
        return ownerImage != null ? ownerImage.getPalette() : this.getPalette();
    }

    /**
     * Returns false and changes nothing when there is no container.
     */
    @Override
    public boolean replacePaletteIfPresent(Palette value) {
        boolean result = getContainer() != null;
        if (result) {
            getContainer().setPalette(value);
        }

        return result;
    }

    /**
     * Example for code 2 on a 100x80 canvas with a 20x10 frame at (5,5): left becomes 100-20-5 =
     * 75 and top becomes 80-10-5 = 65. Unknown codes leave the position unchanged. Width and
     * height are not swapped here.
     */
    public void transformPosition(int orientation, Size canvasSize) {
        int newLeft;
        int newTop;

        // orientation is a rotate/flip code; pairs of codes give the same frame position
        switch (orientation) {
            case 1:
            case 15:
                newLeft = canvasSize.getHeight() - height - (top & 0xffff);
                newTop = left & 0xffff;
                break;
            case 2:
            case 12:
                newLeft = canvasSize.getWidth() - width - (left & 0xffff);
                newTop = canvasSize.getHeight() - height - (top & 0xffff);
                break;
            case 3:
            case 13:
                newLeft = top & 0xffff;
                newTop = canvasSize.getWidth() - width - (left & 0xffff);
                break;
            case 4:
            case 10:
                newLeft = canvasSize.getWidth() - width - (left & 0xffff);
                newTop = top & 0xffff;
                break;
            case 5:
            case 11:
                newLeft = top & 0xffff;
                newTop = left & 0xffff;
                break;
            case 6:
            case 8:
                newLeft = left & 0xffff;
                newTop = canvasSize.getHeight() - height - (top & 0xffff);
                break;
            case 7:
            case 9:
                newLeft = canvasSize.getHeight() - height - (top & 0xffff);
                newTop = canvasSize.getWidth() - width - (left & 0xffff);
                break;
            default:
                return;
        }
        left = newLeft & 0xffff;
        top = newTop & 0xffff;
    }

    /**
     * Throws PaletteMissingException when neither the frame nor the container has a palette.
     */
    public Palette getFramePalette() {
        return resolvePalette(this.getPalette(), this.getContainerPalette());
    }

    @Override
    public void notifyDataSaved(DataStream stream) {

    }

    /**
     * Writes, in order: the descriptor with bounds clipped to resizedBounds, the local palette if
     * the frame has one, then the pixel data. The options carry the interlace flag as the
     * local-palette switch, delay 0 to pass the range check, the bit depth as colour resolution,
     * the resolved palette and the canvas bounds as metadata, which triggers the union in
     * writeFramePixels. The stream wrapper is closed by try-with-resources.
     */
    @Override
    protected void saveData(DataStream stream) {
        this.verifyNotDisposed();
        try (OffsetStream gifWriteStream = new OffsetStream(stream)) {
            Rectangle bounds = this.getFrameBounds();
            Rectangle clippedBounds = bounds.copy();
            if (resizedBounds != null) {
                clippedBounds.intersect(resizedBounds);
            }

            writeImageDescriptor(gifWriteStream, clippedBounds, packedFlags);

            Palette framePalette = this.getPalette();
            if (framePalette != null) {
                GifUtils.writePalette(gifWriteStream, framePalette);
            }

            GifOptions frameSaveOptions = new GifOptions();
            // Feeds the interlace rule in writeFramePixels, which reads this option as its
            // interlace switch.
            frameSaveOptions.setHasLocalPalette(this.hasInterlaceFlag());
            frameSaveOptions.setFrameDelay(0);

            frameSaveOptions.setColorResolution(this.getBitsPerPixel());
            frameSaveOptions.setPalette(this.getFramePalette());
            frameSaveOptions.setMetadata(this.getCanvasBounds());

            writeFrame(this, gifWriteStream, clippedBounds, frameSaveOptions);
        }
    }

    /**
     * Updates the stored size only; the position is left as it is.
     */
    @Override
    protected void updateDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Runs before the palette is swapped, while the old colours can still be read: the current
     * transparent ARGB is looked up again in the new palette, or in the resolved palette when the
     * new one is null. If red was index 3 and sits at index 10 in the new palette, the index
     * becomes 10.
     */
    @Override
    protected void onPaletteChanging(Palette oldPalette, Palette newPalette) {
        if (this.hasTransparentColor()) {
            int targetTransparentArgb = this.getTransparentColor().toArgb();
            Palette targetPalette = newPalette;
            if (targetPalette == null) {
                targetPalette = this.getFramePalette();
            }

            this.setTransparentIndex(targetTransparentArgb, targetPalette);
        }

        super.onPaletteChanging(oldPalette, newPalette);
    }

    /**
     * Rebuilds the flags for the new palette while keeping the sorted and interlace bits;
     * packFlags throws for entry counts that are not a power of two. With auto-adjust on, the bit
     * depth follows the palette's depth.
     */
    @Override
    protected void onPaletteChanged(Palette oldPalette, Palette newPalette) {
        packedFlags = packFlags(newPalette, (packedFlags & 0x20) > 0, (packedFlags & 0x40) > 0);
        if (this.shouldAutoAdjustPalette()) {
            Palette targetPalette = newPalette;
            if (targetPalette == null) {
                targetPalette = this.getFramePalette();
            }

            this.setBitsPerPixel((byte) PaletteDepth.depthOf(targetPalette));
        }

        super.onPaletteChanged(oldPalette, newPalette);
    }

    /**
     * The nearest index is stored as a byte, so 255 becomes -1 and reads back as 255 through
     * getTransparentIndex. A new block is inserted only when the frame is found in the container's
     * block list; without a GifImage container the call throws.
     */
    private void setTransparentIndex(int transparentArgbColor, Palette palette) {
        GifControlBlock controlBlock = this.getControlBlock();
        if (controlBlock == null) {
            if (getContainer() instanceof GifImage) {

                final GifImage image = (GifImage) getContainer();
                int startBlockIndex = image.indexOfBlock((GifBlock) this);
                if (startBlockIndex >= 0) {
                    controlBlock = new GifControlBlock();
                    controlBlock.setTransparentIndex((byte) palette.getNearestColorIndex(transparentArgbColor));
                    controlBlock.setTransparentColor(true);
                    image.insertBlock(startBlockIndex, controlBlock);
                }

            } else {
                throw new InvalidOperationWrapper("The block does not belong to any image so transparent color could not be set.");
            }
        } else {
            controlBlock.setTransparentIndex((byte) palette.getNearestColorIndex(transparentArgbColor));
            controlBlock.setTransparentColor(true);
        }
    }

    /**
     * Clamps the depth after reading it unsigned: 1 becomes 2, and 12 or a byte of 200 becomes 8.
     * Flags are computed from the palette first, so an invalid palette throws before any field is
     * set.
     */
    private void initialize(Palette palette, int left, int top, int width, int height, boolean sorted, boolean interlace, byte bitsPerPixel) {
        packedFlags = packFlags(palette, sorted, interlace);
        this.left = left;
        this.top = top;
        if ((bitsPerPixel & 255) > 0x8) {
            this.bitsPerPixel = 0x8;
        } else if ((bitsPerPixel & 255) < 0x2) {
            this.bitsPerPixel = 0x2;
        } else {
            this.bitsPerPixel = bitsPerPixel;
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Frame 0 always starts at 0. A later frame with disposal 0 or 2 starts a new run at its own
     * index, disposal 3 moves the start back two frames (not below 0), and other codes keep the
     * previous start. Disposals [-,0,1,3] give starts 0,1,1,1. Every page is cast to GifFrame.
     */
    private void updateBlendOffsets() {
        Image container = this.getContainer();
        if (!(container instanceof GifImage)) {
            return;
        }

        GifImage gifImage = (GifImage) container;
        Image[] images = gifImage.getPages();
        if (images == null) {
            return;
        }

        int i = 0;
        int blendStart = 0;

        for (Image image : images) {
            GifFrame frame = (GifFrame) image;
            if (i > 0) {
                GifControlBlock controlBlock = frame.getControlBlock();
                if (controlBlock != null) {
                    switch (controlBlock.getDisposalMethod()) {
                        case 0:
                        case 2:
                            blendStart = i;
                            break;
                        case 3:
                            blendStart = MathUtils.max(0, i - 2);
                            break;
                        default:
                            break;
                    }
                }
            }

            frame.blendStart = blendStart;
            frame.frameIndex = i;
            ++i;
        }
    }

    /**
     * The top-level call passes true to recompute blendStart and frameIndex for every page;
     * recursive calls pass false and reuse those values. With fewer than two pages, or no
     * container, the frame itself is returned.
     */
    private GifFrame composeWithPrevious(boolean forceUpdate) {
        if (forceUpdate) {
            Image container = this.getContainer();
            if (container instanceof GifImage) {

                GifImage gifImage = (GifImage) container;
                Image[] images = gifImage.getPages();
                if (images != null) {

                    int i = 0;
                    int blendStart = 0;

                    for (Image image : images) {
                        GifFrame frame = (GifFrame) image;
                        if (i > 0) {
                            GifControlBlock controlBlock = frame.getControlBlock();
                            if (controlBlock != null) {
                                switch (controlBlock.getDisposalMethod()) {
                                    case 0:
                                    case 2:
                                        blendStart = i;
                                        break;
                                    case 3:
                                        blendStart = MathUtils.max(0, i - 2);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        frame.blendStart = blendStart;
                        frame.frameIndex = i;
                        ++i;
                    }

                }

            }

        }

        GifFrame tmpFrame;

        final GifImage container = (GifImage) getContainer();
        if (container != null && container.getPageCount() >= 2) {
            GifControlBlock controlBlock = this.getControlBlock();
            // Disposal 2 begins from a canvas-sized frame filled with the background colour; the
            // row writes are skipped when that ARGB is 0.
            if (controlBlock != null && controlBlock.getDisposalMethod() == 2) {
                tmpFrame = new GifFrame(0, 0, container.getWidth() & 0xffff, container.getHeight() & 0xffff);
                // The temporary frame is closed only if filling it fails; on success it passes to
                // the caller.
                boolean disposeTmp = true;
                try {
                    int[] row = new int[tmpFrame.width];
                    int backColor = this.getBackgroundColor().toArgb();
                    if (backColor != 0) {
                        Arrays.fill(row, backColor);

                        for (int y = 0; y < tmpFrame.height; ++y) {

                            tmpFrame.saveArgb32Pixels(new Rectangle(0, y, tmpFrame.width, 1), row);
                        }
                    }

                    disposeTmp = false;
                } finally {
                    if (disposeTmp) {
                        tmpFrame.close();
                    }
                }
            } else if (blendStart == frameIndex) {
                tmpFrame = new GifFrame(0, 0, container.getWidth() & 0xffff, container.getHeight() & 0xffff);
            } else {
                // frameIndex is at least 1 here, since frame 0 always has blendStart 0 and takes
                // the branch above; the previous frame's composite is built recursively.
                GifFrame prevFrame = (GifFrame) container.getPages()[frameIndex - 1];
                tmpFrame = prevFrame.composeWithPrevious(false);
            }

            // The composite gets this frame's user data, container and control block, so it
            // reports the same timing and transparency, and this frame is then blended at its
            // offset with full opacity 255.
            tmpFrame.setUserData(this.getUserData());
            tmpFrame.setContainer((Image) container);
            tmpFrame.controlBlock = this.getControlBlock();
            tmpFrame.blend(new Point(left & 0xffff, top & 0xffff), this, this.getBounds(), (byte) 255);
            return tmpFrame;
        }

        return this;
    }

    /**
     * Reads the source image to get its palette and size, sets up the fields, applies the palette
     * and hands the loader to the frame. The loader is disposed only if one of these steps throws.
     */
    private void loadFrom(SourceLoader sourceLoader, int left, int top, boolean sorted, boolean interlace, byte bitsPerPixel) {
        boolean disposeLoader = true;
        try {
            RasterImage source = sourceLoader.getImage();
            initialize(source.getPalette(), left, top, source.getWidth(), source.getHeight(), sorted, interlace, bitsPerPixel);
            this.setPalette(source.getPalette());
            this.setDataLoader(sourceLoader);
            disposeLoader = false;
        } finally {
            if (disposeLoader) {
                sourceLoader.dispose();
            }
        }
    }

    /**
     * A new loader replaces the pixels, so the clip from an earlier resize no longer applies.
     */
    @Override
    public void setDataLoaderWithOptions(DataLoader value, Size size) {
        this.resizedBounds = null;
        super.setDataLoaderWithOptions(value, size);
    }

    /**
     * Bounds are taken before and after GifFrameUtils.blendFrame, and the scale ratios use the
     * bounds after it. For example, a new width of 80 over a width of 40 gives xRatio 2.0.
     */
    @Override
    public void resize(int newWidth, int newHeight, ResizeSettings resizeSettings) {
        Rectangle boundsBefore;
        Rectangle boundsAfter;
        {
            boundsBefore = this.getFrameBounds();
            GifFrameUtils.blendFrame(this);
            boundsAfter = this.getFrameBounds();
        }
        double xRatio = (double) newWidth / boundsAfter.getWidth();
        double yRatio = (double) newHeight / boundsAfter.getHeight();
        super.resize(newWidth, newHeight, resizeSettings);
        // Only a non-empty result gets a clip: the bounds from before blending are padded by 7.5%
        // of their width and height, scaled, and clipped to the new canvas.
        if (!StyleNode.isEmpty(this)) {
            Rectangle globalBounds;
            {
                globalBounds = new Rectangle(0, 0, newWidth, newHeight);
                Rectangle paddedBounds = boundsBefore.copy();
                // encompass a margin that depends on frame width and height
                paddedBounds.inflate(TypeCaster.roundToInt(paddedBounds.getWidth() * 0.0750), TypeCaster.roundToInt(paddedBounds.getHeight() * 0.0750));
                // Each edge is scaled and 0.5 is added before rounding, so a padded left of 7 with
                // ratio 2.0 maps to about 14.
                int pbl = TypeCaster.roundToInt((paddedBounds.getX() * xRatio) + 0.5);
                int pbt = TypeCaster.roundToInt((paddedBounds.getY() * yRatio) + 0.5);
                int pbw = TypeCaster.roundToInt((paddedBounds.getWidth() * xRatio) + 0.5);
                int pbh = TypeCaster.roundToInt((paddedBounds.getHeight() * yRatio) + 0.5);
                paddedBounds = new Rectangle(pbl, pbt, pbw, pbh);
                paddedBounds.intersect(globalBounds);
                resizedBounds = paddedBounds;
            }
        }
    }

    /**
     * Returns a copy clipped to resizedBounds, the same clip saveData applies; without a resize
     * the copy equals the input.
     */
    private Rectangle offsetByResizedBounds(Rectangle bounds) {
        Rectangle copy = bounds.copy();
        if (resizedBounds != null) {
            copy.intersect(resizedBounds);
        }
        return copy;
    }
}
