package com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.extension;

import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.BufferAllocator;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.DisposableBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.OffsetStream;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.PaletteLookup;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.PixelRegion;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.PixelTraverser;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffFrameBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffImageBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.compression.LzwEncoder;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.exceptions.ImageException;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.exceptions.raster.RasterException;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.FrameContainer;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.h.a.gif.GifImage;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.formats.gif.GifStreamHelper;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.pixels.ColorPalette;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.pixels.EncoderOutput;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.pixels.IndexedPixelLoader;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.pixels.PartialPixelLoader;
import com.belvovio.comparison.internal.core.engine.shared.ported.modules.imaging.raster.model.streams.pixels.PixelLoader;
import com.belvovio.comparison.internal.core.engine.shared.ported.runtime.BitOps;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.ArgumentException;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.ArgumentNullException;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.BitConverter;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.MathHelper;
import com.belvovio.comparison.internal.core.engine.shared.ported.system.io.InputOutputStream;

/**
 * The GIF frame inside the <code>GifImage</code>.
 */
public final class GifFrame extends TiffFrameBase implements GifBlock {
    /**
     * The packed flags of the image descriptor.
     */
    private byte flags;
    /**
     * The x coordinate of the top left corner of the frame.
     */
    private int left;
    /**
     * The y coordinate of the top left corner of the frame.
     */
    private int top;
    /**
     * The frame width.
     */
    private int width;
    /**
     * The frame height.
     */
    private int height;
    /**
     * The minimal code size for LZW encoding.
     */
    private byte lzwMinCodeSize;

    /**
     * Initializes a new instance of the <code>GifFrame</code> class.
     *
     * @param width        The frame width.
     * @param height       The frame height.
     */
    public GifFrame(int width, int height) {
        // Places the frame at the origin, with no local palette, no sort or interlace flag and an
        // LZW minimum code size of 8.
        this(0, 0, width, height);
    }

    /**
     * Initializes a new instance of the <code>GifFrame</code> class.
     *
     * @param left         The x coordinate of the top left corner of the frame.
     * @param top          The y coordinate of the top left corner of the frame.
     * @param width        The frame width.
     * @param height       The frame height.
     */
    public GifFrame(int left, int top, int width, int height) {
        // A null container means the frame is not registered anywhere. A null palette means no
        // local color table is written, so pixels must be encoded with the parent image's global
        // palette.
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    /**
     * Initializes a new instance of the <code>GifFrame</code> class.
     *
     * @param left                    The x coordinate of the top left corner of the frame.
     * @param top                     The y coordinate of the top left corner of the frame.
     * @param width                   The frame width.
     * @param height                  The frame height.
     * @param palette             The color palette. Should be null if there is color palette inside the image.
     * @param areColorsSorted         Indicates that the colors in the Global or Local Color Table are sorted, placing dominant colors first.
     * @param haveInterlacedPrinting  If set to <c>true</c> then the frame will be printed interlaced.
     * @param lzwMinCodeSize          The minimal code size for LZW encoding.
     */
    public GifFrame(int left, int top, int width, int height, ColorPalette palette,
                    boolean areColorsSorted, boolean haveInterlacedPrinting, byte lzwMinCodeSize) {
        this(null, left, top, width, height, palette, areColorsSorted, haveInterlacedPrinting, lzwMinCodeSize);
    }

    /**
     * Initializes a new instance of the <code>GifFrame</code> class.
     *
     * @param container                The container where frame placed to.
     * @param left                     The x coordinate of the top left corner of the frame.
     * @param top                      The y coordinate of the top left corner of the frame.
     * @param width                    The frame width.
     * @param height                   The frame height.
     * @param palette              The color palette. Should be null if container has color palette.
     * @param areColorsSorted          Indicates that the colors in the Global or Local Color Table are sorted, placing dominant colors first.
     * @param haveInterlacedPrinting   If set to <c>true</c> then the frame will be printed interlaced.
     * @param lzwMinCodeSize           The minimal code size for LZW encoding.
     */
    public GifFrame(FrameContainer container, int left, int top,
                    int width, int height, ColorPalette palette,
                    boolean areColorsSorted, boolean haveInterlacedPrinting, byte lzwMinCodeSize) {
        // The palette goes to the base class first, and init then derives the packed flags from
        // the same palette. A palette whose color count is not a power of two fails in packFlags,
        // before the frame is added to any container.
        super(palette);
        init(palette,
                left,
                top,
                BitOps.toInt(Integer.valueOf(width), 8),
                BitOps.toInt(Integer.valueOf(height), 8),
                areColorsSorted,
                haveInterlacedPrinting,
                lzwMinCodeSize);

        // Registration happens last, so the container only sees a frame whose flags, bounds and
        // code size are already set.
        if (container != null) {
            this.setContainer(container);
            container.addFrame(this);
        }
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Gets a value indicating whether this frame has interlace bit flag.
     */
    public boolean hasInterlaceFlag() {
        checkNotDisposed();
        // Bit 0x40 of the image descriptor flags is the interlace bit. packFlags sets it and
        // updateColorPalette keeps it.
        return (BitOps.toInt((Byte) (this.flags), 6) & 0x40) != 0;
    }

    /**
     * Gets the left position of the frame.
     */
    public int getLeft() {
        checkNotDisposed();
        return this.left;
    }

    /**
     * Gets the top position of the frame.
     */
    public int getTop() {
        checkNotDisposed();
        return this.top;
    }

    /**
     * Gets the graphic control extension that directly precedes this frame in the image.
     */
    public GraphicControlExtension getGraphicControlExtension() {
        // Returns null when there is no parent GifImage, when the frame is not in its block list,
        // when the frame is the first block, or when the block just before it is not a
        // GraphicControlExtension. Only the directly preceding block counts.
        GraphicControlExtension d = null;
        if (BitOps.isInstance(((Object) this.getParentImage()), GifImage.class)) {
            GifBlock[] gs = BitOps.cast(((Object) this.getParentImage()), GifImage.class).getBlocks();
            for (int i = 0; i < gs.length; i++) {
                if (gs[i] == this) {
                    if (i > 0) {
                        GifBlock g = gs[i - 1];
                        if (BitOps.isInstance(((Object) g), GraphicControlExtension.class)) {
                            return (GraphicControlExtension) g;
                        }
                    }
                    return d;
                }
            }
            return d;
        }
        return d;
    }

    @Override
    public boolean isInterlaced() {
        GraphicControlExtension d = getGraphicControlExtension();
        if (d == null)
            return false;
        return d.isTransparent();
    }

    @Override
    public void setInterlaced(boolean value) {
        if (getGraphicControlExtension() != null)
            getGraphicControlExtension().setTransparent(value);
        else if (BitOps.isInstance(((Object) this.getParentImage()), GifImage.class)) {
            GifBlock[] gs = BitOps.cast(((Object) this.getParentImage()), GifImage.class).getBlocks();
            for (int i = 0; i < gs.length; i++) {
                if (gs[i] == this) {
                    GifImage f = BitOps.cast(((Object) this.getParentImage()), GifImage.class);
                    GraphicControlExtension d = new GraphicControlExtension();
                    d.setTransparent(value);
                    f.insertBlock(i, d);
                }
            }
        } else
            throw new ImageException("The block does not belong to any image and transparent color could not be set.");
    }

    @Override
    public int getTransparentIndex() {
        GraphicControlExtension d = getGraphicControlExtension();
        if (d == null) {
            return 0;
        }
        ColorPalette palette = resolvePalette();
        if (palette != null && BitOps.toUnsigned(d.getTransparentIndex(), 6) < palette.getColorCount())
            return palette.getColor(BitOps.toUnsigned(d.getTransparentIndex(), 6));
        return 0;
    }

    /**
     * Selects the color palette to be used
     *
     * @param local           The local palette.
     * @param global          The global palette.
     * @return The selected palette.
     */
    public static ColorPalette selectPalette(ColorPalette local, ColorPalette global) {
        // A local palette always wins over the global one. With neither present, pixel work cannot
        // map colors to indices, so this throws instead of returning null.
        ColorPalette g = null;
        if (local != null)
            g = local;
        else if (global != null)
            g = global;

        if (g == null)
            throw new RasterException(
                    "Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");

        return g;
    }

    /**
     * Packs flags
     *
     * @param p            The color palette.
     * @param sort         If set to <c>true</c> then it will be set "sort" flag.
     * @param interlace    If set to <c>true</c> then it will be set "interlace" flag.
     * @return Packed flags.
     */
    public static byte packFlags(ColorPalette p, boolean sort, boolean interlace) {
        // Layout follows the GIF image descriptor: 0x80 color table present, 0x40 interlace, 0x20
        // sorted, and the low three bits hold the table size. With no palette, only the sort and
        // interlace bits can be set.
        byte b = 0;
        if (p != null) {
            // A single entry is rejected outright, because the halving loop below stops at 2 and
            // would never inspect a count of 1.
            if (p.getColorCount() == 1)
                throw new ArgumentException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");

            // e ends as log2(count) - 1, and GIF reads the size field as 2^(e+1) entries. For
            // example, 2 colors gives e = 0, 16 gives e = 3 and 256 gives e = 7. An odd value met
            // while halving means the count is not a power of two: 12 becomes 6, then 3, and
            // throws.
            byte e = 0;
            for (int size = p.getColorCount(); size > 2; size >>= 1, e++)
                if ((size & 1) == 1)
                    throw new ArgumentException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            b = (byte) (BitOps.toUnsigned((byte) (BitOps.toUnsigned(b, 6) | BitOps.toUnsigned(e, 6)), 6) | 0x80);    //Set color table flag and size
        }

        if (sort) {
            b = (byte) (BitOps.toUnsigned(b, 6) | 0x20);    //Set sort flag
        }

        if (interlace) {
            b = (byte) (BitOps.toUnsigned(b, 6) | 0x40);    //Set interlace flag
        }
        return b;
    }

    /**
     * Writes the image descriptor to the stream.
     *
     * @param s           The stream to write to.
     * @param context  The page info.
     * @param flags       The flags.
     */
    static void writeDescriptor(OffsetStream s, TiffWriteContext context, byte flags) {
        // image separator
        s.writeByte((byte) 44);
        // Each GIF descriptor field is a 16-bit unsigned value. Position and size come from the
        // write context, not from the frame's own fields.
        s.writeBytes(BitConverter.toBytes(BitOps.toUInt16(context.getX(), 9)));
        s.writeBytes(BitConverter.toBytes(BitOps.toUInt16(context.getY(), 9)));
        s.writeBytes(BitConverter.toBytes(BitOps.toUInt16(context.getRegionWidth(), 9)));
        s.writeBytes(BitConverter.toBytes(BitOps.toUInt16(context.getRegionHeight(), 9)));
        s.writeByte(flags);
    }

    /**
     * Writes the frame to the stream.
     *
     * @param image           The source image.
     * @param s               The stream to write to.
     * @param p           The color palette.
     * @param minCodeSize     The minimum code size.
     * @param interlaced      The is interlaced.
     */
    static void writeFrame(TiffImageBase image, OffsetStream s, ColorPalette p, byte minCodeSize, boolean interlaced) {
        // The palette passed here is the resolved one (local or global). Without it no pixel can
        // be mapped to a color index.
        if (p == null) {
            throw new ArgumentNullException("palette");
        }
        // GIF requires the LZW minimum code size byte to come right before the compressed image
        // data sub-blocks.
        s.writeByte(minCodeSize);
        writeImageData(image, s, p, minCodeSize, interlaced);
    }

    @Override
    protected void writeData(InputOutputStream s) {
        checkNotDisposed();
        // The wrapper is disposed in the finally block, so it is released even when writing fails
        // partway.
        OffsetStream ours = new OffsetStream(s);
        try {
            writeDescriptor(ours, new TiffWriteContext(BitOps.toInt(Integer.valueOf(this.left), 8), BitOps.toInt(Integer.valueOf(this.top), 8), this.width, this.height), this.flags);

            //Write a color table if present
            ColorPalette palette = this.getPalette();
            // A local color table follows the descriptor only when the frame owns a palette. The
            // 0x80 bit set by packFlags reflects the same condition.
            if (palette != null)
                GifStreamHelper.writeColorTable(ours, palette);

            // Encoding uses the local palette or, failing that, the parent's global one. This
            // throws when neither exists, after the descriptor has already been written.
            writeFrame(this, ours, this.resolvePalette(), this.lzwMinCodeSize, this.hasInterlaceFlag());
        } finally {
            if (ours != null) {
                ours.dispose();
            }
        }
    }

    @Override
    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void updateColorPalette(ColorPalette oldPalette, ColorPalette newPalette) {
        // The color table bit and size field are recomputed from the new palette, while the
        // existing sort (0x20) and interlace (0x40) bits carry over. An invalid palette throws
        // here, before the base class is updated.
        this.flags = packFlags(newPalette,
                (BitOps.toInt((Byte) (this.flags), 6) & 0x20) > 0,
                (BitOps.toInt((Byte) (this.flags), 6) & 0x40) > 0);
        super.updateColorPalette(oldPalette, newPalette);
    }

    /**
     * Writes the frame data.
     *
     * @param image            The source image.
     * @param s                The stream.
     * @param p            The color palette.
     * @param minCodeSize      The minimum code size.
     * @param inreally         The is interlaced.
     */
    private static void writeImageData(TiffImageBase image, OffsetStream s, ColorPalette p, byte minCodeSize, boolean inreally) {
        // A minimum code size above 255 is not possible, since the value is a byte clamped by init
        // to the range 2 to 8.
        PixelDataWriter pw = new PixelDataWriter(image, s, p, BitOps.toUnsigned(minCodeSize, 6), image.getWidth(), image.getHeight());
        try {
            // When interlaced, the traverser receives the image width and height. Otherwise it
            // walks the root region using the default overload.
            if (inreally)
                PixelTraverser.traverse(image.getContext().getRoot(), image.getWidth(), image.getHeight(), pw);
            else
                PixelTraverser.traverse(image.getContext().getRoot(), pw);
        } finally {
            if (pw != null) {
                pw.dispose();
            }
        }
    }

    /**
     * Resolves palette
     *
     * @return The color palette for this frame.
     */
    private ColorPalette resolvePalette() {
        // The parent image's palette acts as the global color table. A frame with no parent has
        // only its own palette to fall back on.
        ColorPalette global = null;
        if (this.getParentImage() != null)
            global = this.getParentImage().getPalette();
        return selectPalette(this.getPalette(), global);
    }

    /**
     * Initializes the frame
     *
     * @param palette                The color palette. Should be null if container has color palette.
     * @param x                      The x coordinate of the top left corner of the frame.
     * @param y                      The y coordinate of the top left corner of the frame.
     * @param width                  The frame width.
     * @param height                 The frame height.
     * @param areColorsSorted        Indicates that the colors in the Global or Local Color Table are sorted, placing dominant colors first.
     * @param haveInterlacedPrinting If set to <c>true</c> then the frame will be printed interlaced.
     * @param lzwMinCodeSize         The minimal code size for LZW encoding.
     */
    private void init(ColorPalette palette,
                      int x,
                      int y,
                      int width,
                      int height,
                      boolean areColorsSorted,
                      boolean haveInterlacedPrinting,
                      byte lzwMinCodeSize) {
        this.flags = packFlags(palette, areColorsSorted, haveInterlacedPrinting);
        this.left = x;
        this.top = y;
        // The code size is clamped into 2..8. For example, 1 is stored as 2 and 12 as 8, so an
        // out-of-range value never reaches the encoder.
        if (BitOps.toUnsigned(lzwMinCodeSize, 6) > 8)
            this.lzwMinCodeSize = 8;
        else if (BitOps.toUnsigned(lzwMinCodeSize, 6) < 2)
            this.lzwMinCodeSize = 2;
        else
            this.lzwMinCodeSize = lzwMinCodeSize;

        this.width = width;
        this.height = height;
    }

    /**
     * This class receives pixels in chunks, turns them into palette indices, feeds them to the LZW
     * encoder and writes the encoded bytes straight to the output stream.
     */
    private static class PixelDataWriter extends DisposableBase implements PixelLoader, IndexedPixelLoader, EncoderOutput, PartialPixelLoader {
        private final OffsetStream output;
        private final ColorPalette palette;
        private final PaletteLookup lookup;
        private final LzwEncoder encoder;
        private final int height;
        private byte[] buffer = null;
        private final TiffImageBase image;
        private int bufferPos;
        private int remaining;

        /**
         * Initializes a new instance of the <see cref="PixelDataWriter" /> class.
         *
         * @param image      The image.
         * @param stream     The stream.
         * @param palette The color palette.
         * @param minCode    The minimum code.
         * @param width      The width.
         * @param height     The height.
         */
        public PixelDataWriter(TiffImageBase image, OffsetStream stream, ColorPalette palette, int minCode, int width, int height) {

            this.image = image;
            this.palette = palette;
            this.lookup = new PaletteLookup(palette);
            // Encoded data goes through a separate wrapper over the same base stream. Disposing it
            // in onDisposed leaves the caller's OffsetStream to its owner.
            this.output = new OffsetStream(stream.getBaseStream());
            this.output.rewind();

            this.encoder = new LzwEncoder(this, minCode);
            this.encoder.begin();
            this.height = height;

            // remaining counts the pixels still expected. Once it reaches zero, the encoder is
            // flushed and finished exactly once.
            this.remaining = width * height;
            // The index buffer exists only for frames outside a FrameContainer. Frames inside one
            // are loaded through the container in process.
            if (!isFrameInContainer())
                this.buffer = BufferAllocator.allocate(this.remaining);
        }

        @Override
        public void loadPixels(TiffWriteContext context, int[] pixels, PixelRegion region, PixelRegion screenRegion) {
            // Each ARGB pixel becomes a palette index, stored as a byte, so indices run from 0 to
            // 255. Whenever the buffer fills, it is encoded and reused. For example, with a
            // 100-byte buffer and a 250-pixel chunk: 100 pixels are encoded, then another 100, and
            // 50 stay buffered for the next call.
            int spaceInBuffer = MathHelper.min(this.buffer.length - this.bufferPos, pixels.length);
            int pixelsIndex = 0;
            do {
                for (int x = 0; x < spaceInBuffer; x++) {
                    int pixel = pixels[pixelsIndex++];
                    this.buffer[this.bufferPos++] = (byte) this.lookup.findIndex(pixel);
                }

                if (this.buffer.length - this.bufferPos == 0) {
                    this.encoder.encode(this.buffer, this.bufferPos);
                    this.bufferPos = 0;
                }

                spaceInBuffer = (MathHelper.min(this.buffer.length - this.bufferPos, pixels.length - pixelsIndex));
            }
            while (spaceInBuffer > 0);

            // When the last chunk arrives, the partly filled buffer is encoded before finish.
            // Without that step, the trailing pixels would be lost.
            this.remaining -= pixels.length;
            if (this.remaining == 0) {
                this.encoder.encode(this.buffer, this.bufferPos);
                this.encoder.finish(this.height);
            }
        }

        @Override
        public void loadIndexedPixels(TiffWriteContext context, byte[] pixels, PixelRegion region, PixelRegion screenRegion) {
            // These pixels are already palette indices, so they skip the lookup and the buffer and
            // go straight to the encoder.
            this.encoder.encode(pixels, pixels.length);
            this.remaining -= pixels.length;
            if (this.remaining == 0)
                this.encoder.finish(this.height);
        }

        @Override
        public void onDataEncoded(byte[] buffer, int count) {
            // Encoded bytes are written as soon as they are produced. That is why flush and
            // complete have nothing to do.
            this.output.write(buffer, 0, count);
        }

        @Override
        public void flush() {
        }

        @Override
        public void complete(int count) {
        }

        /**
         * Traverses.
         *
         * @param context     The page info.
         */
        @Override
        public void process(TiffWriteContext context) {
            // Frames inside a FrameContainer take their pixels from the container. Any other image
            // loads its own pixels in parts.
            if (isFrameInContainer())
                ((FrameContainer) ((GifFrame) this.image).getContainer()).loadFramePixels(context.getRoot(), (PartialPixelLoader) this);
            else
                this.image.loadPartialPixels(context.getRoot(), this);
        }

        @Override
        protected void onDisposed() {
            this.output.dispose();
            super.onDisposed();
        }

        private boolean isFrameInContainer() {
            return BitOps.isInstance(this.image, GifFrame.class)
                    && BitOps.isInstance(BitOps.cast(((Object) this.image), GifFrame.class).getContainer(), FrameContainer.class);
        }
    }
}
