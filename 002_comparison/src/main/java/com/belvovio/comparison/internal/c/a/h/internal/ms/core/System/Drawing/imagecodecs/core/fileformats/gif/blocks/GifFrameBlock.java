package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks;

import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BitConverter;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RasterCachedImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RgbEntriesPaletteHash;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.compressors.LzwVariableWidthBlockEncoder;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.FrameworkException;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifFrameBlockDataReader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifHelper;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.GifImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.IGifBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialRawDataLoader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/// GIF image frame block.
/// </summary>
public final class GifFrameBlock extends RasterCachedImage implements IGifBlock {
    /// Left.
    /// </summary>
    private int left;
    /// Top.
    /// </summary>
    private int top;
    /// Width in pixels.
    /// </summary>
    private int width;
    /// Height in pixels.
    /// </summary>
    private int height;
    /// Flags.
    /// </summary>
    private byte flags;
    /// LZW min code size.
    /// </summary>
    /// 
    /// <value>
    /// The LZW code size.
    /// </value>
    private byte lzwCodeSize;

    /// Gets the width in pixels.
    /// </summary>
    /// <value>
    /// The width.
    /// </value>
    @Override
    public int getWidth() {
        return this.width;
    }

    /// Gets the height in pixels.
    /// </summary>
    /// <value>
    /// The height.
    /// </value>
    @Override
    public int getHeight() {
        return this.height;
    }

    /// Gets a value indicating whether this frame is interlaced.
    /// </summary>
    /// <value>
    /// <c>true</c> if interlaced; otherwise, <c>false</c>.
    /// </value>
    public boolean getInterlaced() {
        verifyNotDisposed();
        // Bit 0x40 of the descriptor flags is the interlace flag. Unlike getWidth and getHeight,
        // this getter checks for disposal first.
        return (Operators.castToInt32(this.flags, 6) & 0x40) != 0;
    }

    /// Gets the left offset.
    /// </summary>
    /// <value>
    /// The left.
    /// </value>
    public int getLeft() {
        verifyNotDisposed();
        return this.left;
    }

    /// Gets the top offset.
    /// </summary>
    /// <value>
    /// The top.
    /// </value>
    public int getTop() {
        verifyNotDisposed();
        return this.top;
    }

    /// Gets the control block of this GIF frame block if there is any defined.
    /// </summary>
    public GifGraphicsControlBlock getControlBlock() {
        // Only the block directly before this frame in the container's block list counts as its
        // control block. Returns null when the container is not a GifImage, when the frame is not
        // in the list or is first, or when its predecessor is another block type.
        GifGraphicsControlBlock gifGraphicsControlBlock = null;
        GifImage container = null;
        if (Operators.is(this.getContainer(), GifImage.class)) {
            container = Operators.as(this.getContainer(), GifImage.class);
            IGifBlock[] blocks = container.getBlocks();
            for (int index = 0; index < blocks.length; index++) {
                if (blocks[index] == this) {
                    if (index > 0) {
                        IGifBlock previousBlock = blocks[index - 1];
                        if (Operators.is(previousBlock, GifGraphicsControlBlock.class)) {
                            gifGraphicsControlBlock = (GifGraphicsControlBlock) previousBlock;
                        }
                    }

                    // The scan stops at the first match, so later occurrences of the same frame
                    // are never examined.
                    break;
                }
            }
        }

        return gifGraphicsControlBlock;
    }

    @Override
    public boolean hasTransparentColor() {
        GifGraphicsControlBlock controlBlock = this.getControlBlock();
        if (controlBlock == null) {
            // A frame with no control block has no transparency.
            return false;
        }
        return controlBlock.hasTransparentColor();
    }

    @Override
    public void setTransparentColor(boolean value) {
        if (this.getControlBlock() != null) {
            this.getControlBlock().setTransparentColor(value);
        } else {
            // A new control block can only be placed in a GifImage block list, so a frame outside
            // one cannot record transparency.
            if (!Operators.is(this.getContainer(), GifImage.class)) {
                throw new FrameworkException("The block does not belong to any image and transparent color could not be set.");
            }

            IGifBlock[] blocks = Operators.as(this.getContainer(), GifImage.class).getBlocks();

            for (int index = 0; index < blocks.length; index++) {
                if (blocks[index] == this) {
                    GifImage container = Operators.as(this.getContainer(), GifImage.class);
                    GifGraphicsControlBlock newBlock = new GifGraphicsControlBlock();
                    newBlock.setTransparentColor(value);
                    // Inserting at the frame's own index places the new block directly before the
                    // frame, which is where getControlBlock looks.
                    container.insertBlock(index, newBlock);
                }
            }
        }
    }

    @Override
    public int getTransparentColor() {
        GifGraphicsControlBlock controlBlock = this.getControlBlock();
        if (controlBlock == null) {
            // Returns 0 when there is no control block or when the index lies outside the palette.
            return 0;
        }

        // Throws GifImageException when neither the frame nor its container has a palette.
        IColorPalette palette = this.getEffectivePalette();
        if (palette == null || Operators.castToInt32(controlBlock.getTransparentColorIndex(), 6) >= palette.getEntriesCount()) {
            return 0;
        }

        return palette.getArgb32Color(Operators.castToInt32(controlBlock.getTransparentColorIndex(), 6));
    }

    /// Gets the color palette.
    /// </summary>
    /// <param name="framePalette">The frame palette.</param>
    /// <param name="containerPalette">The container palette.</param>
    public static IColorPalette getColorPalette(IColorPalette framePalette, IColorPalette containerPalette) {
        // The frame's own palette takes precedence over the container's palette.
        IColorPalette effectivePalette = null;
        if (framePalette != null) {
            effectivePalette = framePalette;
        } else if (containerPalette != null) {
            effectivePalette = containerPalette;
        }

        if (effectivePalette == null) {
            throw new GifImageException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }

        return effectivePalette;
    }

    /// Creates the flags.
    /// </summary>
    /// <param name="colorPalette">The color palette.</param>
    /// <param name="isPaletteSorted">if <c>true</c> [is palette sorted].</param>
    /// <param name="isGifFrameInterlaced">if <c>true</c> [is gif frame interlaced].</param>
    /// <exception cref="T:System.ArgumentOutOfRangeException">colorPalette</exception>
    public static byte createFlags(IColorPalette colorPalette, boolean isPaletteSorted, boolean isGifFrameInterlaced) {
        byte flags = 0;
        if (colorPalette != null) {
            // A single entry cannot be expressed, because the smallest table the size field
            // describes holds 2 entries.
            if (colorPalette.getEntriesCount() == 1) {
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power" + " of 2. Minimal entries count are 2 and maximal 256.");
            }

            // The loop halves the count down to 2 and counts the steps, and the field then means
            // 2^(bits+1) entries. For example, 256 takes 7 halvings, giving 0x80|7 = 0x87, and 2
            // gives 0x80. Any count that reaches an odd value above 2 throws; for example 6
            // becomes 3.
            byte paletteSizeBits = 0;
            int entriesCount = colorPalette.getEntriesCount();
            while (entriesCount > 2) {

                if ((entriesCount & 1) == 1) {
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power" + " of 2. Minimal entries count are 2 and maximal 256.");
                }

                entriesCount = entriesCount >> 1;
                paletteSizeBits++;
            }

            // 0x80 marks a local color table. Without a palette, only the sort and interlace bits
            // can be set.
            flags = (byte) (Operators.castToInt32((byte) (Operators.castToInt32(flags, 6) | Operators.castToInt32(paletteSizeBits, 6)), 6) | 0x80);
        }

        if (isPaletteSorted) {
            flags = (byte) (Operators.castToInt32(flags, 6) | 0x20);
        }

        if (isGifFrameInterlaced) {
            flags = (byte) (Operators.castToInt32(flags, 6) | 0x40);
        }

        return flags;
    }

    static void saveGifFrameHeader(StreamContainer streamContainer, Rectangle blockRectangle, byte flags) {
        // descriptor
        streamContainer.writeByte((byte) 0x2C);
        // After the 0x2C separator come left, top, width and height, each as a 16-bit field, then
        // the packed flags.
        streamContainer.write(BitConverter.getBytesUInt16(Operators.castToUInt16(blockRectangle.getLeft(), 9)));
        streamContainer.write(BitConverter.getBytesUInt16(Operators.castToUInt16(blockRectangle.getTop(), 9)));
        streamContainer.write(BitConverter.getBytesUInt16(Operators.castToUInt16(blockRectangle.getWidth(), 9)));
        streamContainer.write(BitConverter.getBytesUInt16(Operators.castToUInt16(blockRectangle.getHeight(), 9)));
        streamContainer.writeByte(flags);
    }

    /// Saves GIF frame data (i.e. LZW code size plus data blocks).
    /// </summary>
    /// <param name="rasterImage">Image.</param>
    /// <param name="streamContainer">Stream container.</param>
    /// <param name="effectivePalette">Effective palette to save.</param>
    /// <param name="lzwCodeStartSize">Start size of the LZW code.</param>
    /// <param name="interlaced">Whether frame is interlaced.</param>
    static void saveGif(RasterImage rasterImage, StreamContainer streamContainer, IColorPalette effectivePalette, byte lzwCodeStartSize, boolean interlaced) {
        if (effectivePalette == null) {
            throw new ArgumentNullException("palette");
        }

        // The LZW minimum code size byte precedes the compressed data, and the encoder is started
        // with the same size, so both agree on the initial code width.
        streamContainer.writeByte(lzwCodeStartSize);
        encodeFrameData(rasterImage, streamContainer, effectivePalette, lzwCodeStartSize, interlaced);
    }

    /// Constructor.
    /// </summary>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    public GifFrameBlock(int width, int height) {
        this(0, 0, width, height);
    }

    /// Constructor.
    /// </summary>
    /// <param name="left">The left.</param>
    /// <param name="top">The top.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    public GifFrameBlock(int left, int top, int width, int height) {
        // No palette, not sorted, not interlaced, and an LZW code size of 8.
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    /// Constructor.
    /// </summary>
    /// <param name="left">The left.</param>
    /// <param name="top">The top.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="colorPalette">The color palette.</param>
    /// <param name="isPaletteSorted">if <c>true</c> [is palette sorted].</param>
    /// <param name="isGifFrameInterlaced">if <c>true</c> [is gif frame interlaced].</param>
    /// <param name="lzwCodeSize">Size of the LZW code. Default value is 8. This field in specification is byte
    /// datatype neverthless value 8 is maximum supported.</param>
    public GifFrameBlock(int left, int top, int width, int height, IColorPalette colorPalette, boolean isPaletteSorted, boolean isGifFrameInterlaced, byte lzwCodeSize) {
        this(null, left, top, width, height, colorPalette, isPaletteSorted, isGifFrameInterlaced, lzwCodeSize);
    }

    public GifFrameBlock(GifFrameBlockDataReader dataReader, int left, int top, int width, int height, IColorPalette colorPalette, boolean isPaletteSorted, boolean isGifFrameInterlaced, byte lzwCodeSize) {
        super(colorPalette);
        // Flags are derived from the palette here, so a palette with an invalid entry count makes
        // the constructor throw.
        this.setFrameParameters(colorPalette, left, top, Operators.castToInt32(width, 8), Operators.castToInt32(height, 8), isPaletteSorted, isGifFrameInterlaced, lzwCodeSize);
        if (dataReader != null) {
            // The reader gets a back-reference so that saving can pass its raw data straight to
            // the LZW encoder (see PartialEncoder.usesDataLoader).
            this.setDataLoader(dataReader);
            dataReader.setGifFrameBlock(this);
        }

    }

    @Override
    protected void saveData(Stream stream) {
        this.verifyNotDisposed();
        StreamContainer streamContainer = new StreamContainer(stream);
        try {
            // The order matters: first the descriptor, then the local color table only if the
            // frame has its own palette (matching the 0x80 flag set by createFlags), then the LZW
            // data.
            saveGifFrameHeader(streamContainer, new Rectangle(Operators.castToInt32(this.left, 8), Operators.castToInt32(this.top, 8), this.width, this.height), this.flags);

            IColorPalette framePalette = this.getPalette();
            if (framePalette != null) {
                GifHelper.savePalette(streamContainer, framePalette);
            }

            // Pixels are encoded against the effective palette, which is the container's palette
            // when the frame has none.
            saveGif(this, streamContainer, this.getEffectivePalette(), this.lzwCodeSize, this.getInterlaced());
        } finally {
            // The wrapper is disposed even if encoding throws.
            if (streamContainer != null) {
                streamContainer.dispose();
            }
        }

    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        // Only the stored size changes, since the flags do not depend on size.
        this.width = newWidth;
        this.height = newHeight;
    }

    /// Updates the flags to match the new palette.
    /// </summary>
    @Override
    protected void onPaletteChanged(IColorPalette oldPalette, IColorPalette newPalette) {
        // The sort (0x20) and interlace (0x40) bits are kept. The table bit and size bits are
        // rebuilt from the new palette, and a null palette clears them. An invalid entry count
        // throws before the base class is notified.
        this.flags = createFlags(newPalette, (Operators.castToInt32(this.flags, 6) & 0x20) > 0, (Operators.castToInt32(this.flags, 6) & 0x40) > 0);
        super.onPaletteChanged(oldPalette, newPalette);
    }

    /// <summary>
    /// Encodes the image pixels as LZW compressed data.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="sr">Output stream.</param>
    /// <param name="palette">The palette.</param>
    private static void encodeFrameData(RasterImage image, StreamContainer sr, IColorPalette palette, byte lzwCodeStartSize, boolean isImageInterlaced) {
        PartialEncoder encoder = new PartialEncoder(image, sr, palette, Operators.castToInt32(lzwCodeStartSize, 6), image.getWidth(), image.getHeight());
        try {
            // Row order is chosen by the same interlace flag written in the descriptor, so the
            // data match what that flag announces.
            if (isImageInterlaced) {
                PartialProcessor.processInterlaced(image.getBounds().Clone(), image.getWidth(), image.getHeight(), encoder);
            } else {
                PartialProcessor.process(image.getBounds().Clone(), encoder);
            }
        } finally {
            // Disposing the encoder also disposes its own stream wrapper.
            if (encoder != null) {
                encoder.dispose();
            }
        }

    }

    /// <summary>
    /// Gets the effective palette.
    /// </summary>
    private IColorPalette getEffectivePalette() {
        IColorPalette containerPalette = null;
        // A frame without a container relies only on its own palette.
        if (this.getContainer() != null) {
            containerPalette = this.getContainer().getPalette();
        }

        return getColorPalette(this.getPalette(), containerPalette);
    }

    /// <summary>
    /// Sets the frame parameters.
    /// </summary>
    /// <param name="colorPalette">The color palette.</param>
    /// <param name="left">The left.</param>
    /// <param name="top">The top.</param>
    /// <param name="width">The width.</param>
    /// <param name="height">The height.</param>
    /// <param name="isPaletteSorted">if <c>true</c> [is palette sorted].</param>
    /// <param name="isGifFrameInterlaced">if <c>true</c> [is gif frame interlaced].</param>
    /// <param name="lzwCodeSize">Size of the LZW code.</param>
    private void setFrameParameters(IColorPalette colorPalette, int left, int top, int width, int height, boolean isPaletteSorted, boolean isGifFrameInterlaced, byte lzwCodeSize) {
        this.flags = createFlags(colorPalette, isPaletteSorted, isGifFrameInterlaced);
        this.left = left;
        this.top = top;
        // The code size is clamped to 2..8; for example, 1 becomes 2 and 12 becomes 8.
        if (Operators.castToInt32(lzwCodeSize, 6) > 8) {
            this.lzwCodeSize = 8;
        } else if (Operators.castToInt32(lzwCodeSize, 6) < 2) {
            this.lzwCodeSize = 2;
        } else {
            this.lzwCodeSize = lzwCodeSize;
        }

        this.width = width;
        this.height = height;
    }

    /// Encodes frame pixels or raw frame data into LZW compressed GIF data.
    /// </summary>
    private static class PartialEncoder extends DisposableObject implements IAdvancedBufferProcessor, IPartialArgb32PixelLoader, IPartialProcessor, IPartialRawDataLoader {
        /// Stream where data will be saved.
        /// </summary>
        private final StreamContainer container;
        /// Color palette.
        /// </summary>
        private final IColorPalette colorPalette;
        /// Entries RGB hash.
        /// </summary>
        private final RgbEntriesPaletteHash paletteHash;
        /// LZW encoder.
        /// </summary>
        private final LzwVariableWidthBlockEncoder lzwEncoder;
        /// Frame height.
        /// </summary>
        private final int height;
        /// Buffer of palette indexes to encode.
        /// </summary>
        private byte[] indexBuffer = null;
        /// The frame being encoded.
        /// </summary>
        private final RasterImage image;
        /// Position of byte to write next in buffer.
        /// </summary>
        private int bufferPosition;
        /// Number of not processed pixels.
        /// </summary>
        private int remainingPixels;

        /**
         * remainingPixels starts at width * height, and finishEncoding runs only when it reaches
         * exactly 0. On the raw data path no index buffer is allocated, because the data arrive
         * already as bytes for the encoder.
         */
        public PartialEncoder(RasterImage frame, StreamContainer streamContainer, IColorPalette palette, int lzwCodeStartSize, int frameWidth, int frameHeight) {
            this.image = frame;
            this.colorPalette = palette;
            this.paletteHash = new RgbEntriesPaletteHash(palette);
            this.container = new StreamContainer(streamContainer.getStream());
            this.container.seekBegin();

            // The encoder hands its compressed output back through processBuffer, which writes it
            // to this instance's own container.
            this.lzwEncoder = new LzwVariableWidthBlockEncoder(this, lzwCodeStartSize);
            this.lzwEncoder.startEncoding();
            this.height = frameHeight;
            this.remainingPixels = frameWidth * frameHeight;
            if (!this.usesDataLoader()) {
                this.indexBuffer = BufferHelper.allocate(this.remainingPixels);
            }

        }

        /// Processes pixels in a rectangle.
        /// </summary>
        /// <param name="pixelsRectangle">Rectangle containing processed pixels.</param>
        /// <param name="pixelsRow">The pixels.</param>
        /// <param name="start">The start point.</param>
        /// <param name="end">The end point.</param>
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixelsRow, Point start, Point end) {
            // Each ARGB color is mapped to its nearest palette index. The buffer holds the whole
            // frame, so the flush inside the loop normally happens once, when the last pixel
            // lands. For example, a 4x3 frame has a 12-byte buffer filled by three 4-pixel rows;
            // after the third row the buffer is encoded, the position resets, and remainingPixels
            // reaches 0.
            int pixelsToCopy = msMath.min(this.indexBuffer.length - this.bufferPosition, pixelsRow.length);
            int pixelPosition = 0;

            do {
                for (int index = 0; index < pixelsToCopy; index++) {
                    int argb32Color = pixelsRow[pixelPosition++];
                    this.indexBuffer[this.bufferPosition++] = Operators.castToByte(this.paletteHash.getNearestColorIndex(argb32Color), 9);
                }

                if (this.indexBuffer.length - this.bufferPosition == 0) {
                    this.lzwEncoder.encode(this.indexBuffer, this.bufferPosition);
                    this.bufferPosition = 0;
                }

                pixelsToCopy = msMath.min(this.indexBuffer.length - this.bufferPosition, pixelsRow.length - pixelPosition);
            } while (pixelsToCopy > 0);

            this.remainingPixels -= pixelsRow.length;
            if (this.remainingPixels == 0) {
                // Encodes any indexes still in the buffer (none if the loop has just flushed it)
                // before finishing the stream.
                this.lzwEncoder.encode(this.indexBuffer, this.bufferPosition);
                this.lzwEncoder.finishEncoding(this.height);
            }

        }

        /// Processes raw data in a rectangle.
        /// </summary>
        /// <param name="rectangle">The part rectangle.</param>
        /// <param name="data">The data.</param>
        /// <param name="start">The start point.</param>
        /// <param name="end">The end point.</param>
        @Override
        public void process(Rectangle rectangle, byte[] data, Point start, Point end) {
            // Raw data skip color matching and go to the LZW encoder unchanged.
            this.lzwEncoder.encode(data, data.length);
            this.remainingPixels -= data.length;
            if (this.remainingPixels == 0) {
                this.lzwEncoder.finishEncoding(this.height);
            }
        }

        @Override
        public void process(Rectangle rectangle, byte[] data, Point start, Point end, LoadOptions loadOptions) {
            throw new NotImplementedException();
        }

        /// Processes the buffer.
        /// </summary>
        /// <param name="buffer">The buffer.</param>
        /// <param name="bufferSize">Size of the buffer to process.</param>
        @Override
        public void processBuffer(byte[] buffer, int bufferSize) {
            // Called by the LZW encoder with compressed bytes.
            this.container.write(buffer, 0, bufferSize);
        }

        /// Finishes the row.
        /// </summary>
        @Override
        public void finishRow() {
        }

        /// Finishes the rows.
        /// </summary>
        /// <param name="count">The rows count.</param>
        @Override
        public void finishRows(int count) {
        }

        /// <summary>
        /// Loads the given area and passes it to this encoder.
        /// </summary>
        @Override
        public void process(Rectangle areaToProcess) {
            // Frames still backed by a GifFrameBlockDataReader are read as raw data. Other images
            // are loaded as ARGB32 pixels and matched to the palette.
            if (this.usesDataLoader()) {
                ((GifFrameBlockDataReader) Operators.as(((GifFrameBlock) this.image).getDataLoader(), GifFrameBlockDataReader.class)).loadRawData(areaToProcess.Clone(), this);
            } else {
                this.image.loadPartialArgb32Pixels(areaToProcess.Clone(), this);
            }

        }

        /// Releases the managed resources.
        /// </summary>
        @Override
        protected void releaseManagedResources() {
            // Only the wrapper created in the constructor is disposed here, not the
            // StreamContainer passed in.
            this.container.dispose();
            super.releaseManagedResources();
        }

        private boolean usesDataLoader() {
            // True only for a GifFrameBlock whose data loader is a GifFrameBlockDataReader. The
            // constructor and process(Rectangle) both rely on this test, so they agree on whether
            // the index buffer exists.
            return Operators.is(this.image, GifFrameBlock.class) && Operators.is(Operators.as(this.image, GifFrameBlock.class).getDataLoader(), GifFrameBlockDataReader.class);
        }
    }
}
