/*
 * Represents one GIF image block, holding its position, size, packed descriptor flags and LZW
 * minimum code size, with pixel storage inherited from RasterCache. Transparency is not kept here;
 * it lives in the GraphicControlExtension placed directly before the frame in its parent
 * GifImage's block list. writeData emits the image descriptor, a local color table when the frame
 * has its own palette, and then the LZW data. FramePixelEncoder maps pixels to palette indices,
 * feeds them to an LzwEncoder and receives the compressed output back through processBuffer. The
 * packed flags are rebuilt whenever the color model changes.
 */
package com.belvovio.comparison.internal.gif.blocks;

import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.LittleEndianConverter;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.NotSupportedException2;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.FloatFormatter;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.ArgumentNullException2;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.RasterCache;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.RasterTraversal;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.CachedPalette;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.drawing.quantization.ByteArrayFactory;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.PixelDataHandlerBase;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.compression.LzwEncoder;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.exceptions.format.MissingPaletteException;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.pixels.ByteRowCallback;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.pixels.ColorPalette;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.pixels.IRowDataHandler;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.pixels.IBufferHandler;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.products.imaging.api.engine.image.pixels.IFinishHandler;
import com.belvovio.comparison.internal.vendor.modules.graphics.port.core.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifBlock;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifImage;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.GifStreamUtils;
import com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif.PaletteImageDecoder;

public final class GifFrame extends RasterCache implements GifBlock {
    private int width;
    private int height;
    private int left;
    private int top;
    /**
     * Image descriptor flag byte: bit 7 (128) means a local color table is present, bit 6 (64)
     * interlaced, bit 5 (32) sorted, and bits 0–2 hold the table size code.
     */
    private byte packedFlags;
    /**
     * Kept within 2..8 by initialize and written as the first byte of the image data.
     */
    private byte lzwMinCodeSize;

    public GifFrame(int width, int height) {
        this(0, 0, width, height);
    }

    public GifFrame(int left, int top, int width, int height) {
        // Defaults: no local palette, not sorted, not interlaced, and a code size of 8.
        this(null, left, top, width, height, null, false, false, (byte)8);
    }

    public GifFrame(int left, int top, int width, int height, ColorPalette colorPalette, boolean isSorted, boolean isInterlaced, byte lzwMinCodeSize) {
        this(null, left, top, width, height, colorPalette, isSorted, isInterlaced, lzwMinCodeSize);
    }

    public GifFrame(PaletteImageDecoder nativeRenderer, int left, int top, int width, int height, ColorPalette colorPalette, boolean isSorted, boolean isInterlaced, byte lzwMinCodeSize) {
        super(colorPalette);
        // buildPackedFlags inside initialize validates the palette, so an invalid entry count
        // throws before any decoder is attached.
        this.initialize(colorPalette, left, top, TypeUtils.castToInt32(width, 8), TypeUtils.castToInt32(height, 8), isSorted, isInterlaced, lzwMinCodeSize);
        // With a decoder, the frame becomes its child and the decoder receives the frame through
        // setTransparency.
        if (nativeRenderer != null) {
            this.setParent(nativeRenderer);
            nativeRenderer.setTransparency(this);
        }

    }

    @Override
	protected void updateDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
	public int getWidth() {
        return this.width;
    }

    @Override
	public int getHeight() {
        return this.height;
    }

    public boolean isInterlaced() {
        this.verifyNotDisposed();
        // Reads bit 6 (value 64) of the descriptor flags.
        return (TypeUtils.castToInt32(this.packedFlags, 6) & 64) != 0;
    }

    public int getLeft() {
        this.verifyNotDisposed();
        return this.left;
    }

    public int getTop() {
        this.verifyNotDisposed();
        return this.top;
    }

    /**
     * Finds this frame by identity in the parent's block list and returns the block just before it
     * only if that block is a GraphicControlExtension. It returns null when the parent is not a
     * GifImage, when the frame is the first block or is not found, or when the previous block has
     * another type.
     */
    public GraphicControlExtension getGraphicControlExtension() {
        GraphicControlExtension graphicControlExtension = null;
        if (TypeUtils.isInstanceOf(this.getParent(), GifImage.class)) {
            GifBlock[] blocks = TypeUtils.castAs(this.getParent(), GifImage.class).getBlocks();

            for(int i1 = 0; i1 < blocks.length; ++i1) {
                if (blocks[i1] == this) {
                    if (i1 > 0 && TypeUtils.isInstanceOf(blocks[i1 - 1], GraphicControlExtension.class)) {
                        graphicControlExtension = (GraphicControlExtension)blocks[i1 - 1];
                    }
                    break;
                }
            }
        }

        return graphicControlExtension;
    }

    @Override
	public boolean hasTransparentColor() {
        GraphicControlExtension graphicControlExtension = this.getGraphicControlExtension();
        return graphicControlExtension == null ? false : graphicControlExtension.hasTransparentColor();
    }

    @Override
	public void setTransparentColor(boolean value) {
        // getGraphicControlExtension is looked up again here; the list is rescanned.
        if (this.getGraphicControlExtension() != null) {
            this.getGraphicControlExtension().setTransparentColor(value);
        } else {
            if (!TypeUtils.isInstanceOf(this.getParent(), GifImage.class)) {
                throw new InvalidOperationException2("The block does not belong to any image and transparent color could not be set.");
            }

            GifBlock[] blocks = TypeUtils.castAs(this.getParent(), GifImage.class).getBlocks();

            for(int i1 = 0; i1 < blocks.length; ++i1) {
                if (blocks[i1] == this) {
                    GifImage gifImage = TypeUtils.castAs(this.getParent(), GifImage.class);
                    GraphicControlExtension gce = new GraphicControlExtension();
                    gce.setTransparentColor(value);
                    // Inserting at the frame's own index puts the new extension directly before
                    // the frame, which is the position getGraphicControlExtension searches.
                    gifImage.insertBlock(i1, gce);
                }
            }
        }
    }

    /**
     * Returns the ARGB32 color of the palette entry at the extension's transparent index, not a
     * count. It returns 0 when there is no extension, no palette, or when the index is past the
     * end (index 5 in a 4-entry palette gives 0). The extension's transparency flag is not
     * consulted.
     */
    @Override
	public int getPaletteCount() {
        GraphicControlExtension graphicControlExtension = this.getGraphicControlExtension();
        if (graphicControlExtension == null) {
            return 0;
        } else {
            ColorPalette effectivePalette = this.getEffectivePalette();
            return effectivePalette != null && TypeUtils.byteToInt32(graphicControlExtension.getTransparentColorIndex(), 6) < effectivePalette.getEntriesCount() ? effectivePalette.getArgb32Color(TypeUtils.byteToInt32(graphicControlExtension.getTransparentColorIndex(), 6)) : 0;
        }
    }

    /**
     * The frame's own palette takes priority over the parent's; when both are null this throws
     * MissingPaletteException, so callers never receive null.
     */
    public static ColorPalette resolvePalette(ColorPalette colorPalette, ColorPalette parentPalette) {
        ColorPalette effectivePalette = null;
        if (colorPalette != null) {
            effectivePalette = colorPalette;
        } else if (parentPalette != null) {
            effectivePalette = parentPalette;
        }

        if (effectivePalette == null) {
            throw new MissingPaletteException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        } else {
            return effectivePalette;
        }
    }

    /**
     * Example: a 16-entry palette, sorted, not interlaced gives size code 3, then 3 | 128 | 32 =
     * 163. With a null palette only the sort and interlace bits can be set.
     */
    public static byte buildPackedFlags(ColorPalette colorPalette, boolean isSorted, boolean isInterlaced) {
        byte packedFlags = 0;
        if (colorPalette != null) {
            // A count of 1 is rejected here because the halving loop below would not run for it.
            if (colorPalette.getEntriesCount() == 1) {
                throw new ArgumentOutOfRangeException2("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }

            byte paletteCode = 0;

            // Halves the count while it exceeds 2 and counts the steps; an odd value above 2
            // throws. For 256, seven halvings give code 7, and GIF reads a table of 2^(7+1) = 256
            // entries; 2 gives code 0; 12 becomes 6, then 3, which is odd and throws.
            for(int paletteEntriesCount = colorPalette.getEntriesCount(); paletteEntriesCount > 2; ++paletteCode) {
                if ((paletteEntriesCount & 1) == 1) {
                    throw new ArgumentOutOfRangeException2("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }

                paletteEntriesCount >>= 1;
            }

            packedFlags = (byte)TypeUtils.byteToInt32((byte)(TypeUtils.byteToInt32(packedFlags, 6) | TypeUtils.byteToInt32(paletteCode, 6)), 6);
            // Bit 7 is set whenever a palette is given, marking that a local color table follows
            // the descriptor.
            packedFlags = (byte)(TypeUtils.byteToInt32(packedFlags, 6) | 128);
        }

        if (isSorted) {
            packedFlags = (byte)(TypeUtils.byteToInt32(packedFlags, 6) | 32);
        }

        if (isInterlaced) {
            packedFlags = (byte)(TypeUtils.byteToInt32(packedFlags, 6) | 64);
        }

        return packedFlags;
    }

    /**
     * Writes the 10-byte image descriptor: the separator 0x2C, then left, top, width and height
     * each as unsigned 16-bit little-endian values, then the flag byte.
     */
    static void writeImageDescriptor(OffsetStream ostr, IntRectangle rect, byte packedFlags) {
        // image separator
        ostr.writeByte((byte)44);
        ostr.write(LittleEndianConverter.getBytes(TypeUtils.castToUInt16(rect.getLeft(), 9)));
        ostr.write(LittleEndianConverter.getBytes(TypeUtils.castToUInt16(rect.getTop(), 9)));
        ostr.write(LittleEndianConverter.getBytes(TypeUtils.castToUInt16(rect.getWidth(), 9)));
        ostr.write(LittleEndianConverter.getBytes(TypeUtils.castToUInt16(rect.getHeight(), 9)));
        ostr.writeByte(packedFlags);
    }

    static void writeImageData(RasterSource pixelSource, OffsetStream ostr, ColorPalette colorPalette, byte lzwMinCodeSize, boolean isInterlaced) {
        if (colorPalette == null) {
            throw new ArgumentNullException2("palette");
        } else {
        	// The LZW minimum code size byte has to precede the compressed sub-blocks.
        	ostr.writeByte(lzwMinCodeSize);
            writeCompressedData(pixelSource, ostr, colorPalette, lzwMinCodeSize, isInterlaced);
        }
    }

    /**
     * Order follows the GIF layout: descriptor, then a local color table only when the frame has
     * its own color model (the parent palette is not repeated), then the data encoded against the
     * effective palette. The offset stream is disposed in finally even if encoding throws.
     */
    @Override
	protected void writeData(BinaryWriter writer) {
        this.verifyNotDisposed();
        OffsetStream offsetStream = new OffsetStream(writer);

        try {
            writeImageDescriptor(offsetStream, new IntRectangle(TypeUtils.castToInt32(this.left, 8), TypeUtils.castToInt32(this.top, 8), this.width, this.height), this.packedFlags);
            ColorPalette colorPalette = this.getColorModel();
            if (colorPalette != null) {
                GifStreamUtils.writePalette(offsetStream, colorPalette);
            }

            writeImageData(this, offsetStream, this.getEffectivePalette(), this.lzwMinCodeSize, this.isInterlaced());
        } finally {
            if (offsetStream != null) {
                offsetStream.dispose();
            }

        }

    }

    private ColorPalette getEffectivePalette() {
        ColorPalette parentColorPalette = null;
        if (this.getParent() != null) {
            // The parent's color model is used only as a fallback when the frame has none.
            parentColorPalette = this.getParent().getColorModel();
        }

        return resolvePalette(this.getColorModel(), parentColorPalette);
    }

    @Override
	protected void onColorModelChanged(ColorPalette colorModelPrevious, ColorPalette colorModel) {
        // Carries the old sorted (32) and interlaced (64) bits over and recomputes the table bits
        // for the new palette; an invalid palette throws before the base class is notified.
        this.packedFlags = buildPackedFlags(colorModel, (TypeUtils.castToInt32(this.packedFlags, 6) & 32) > 0, (TypeUtils.castToInt32(this.packedFlags, 6) & 64) > 0);
        super.onColorModelChanged(colorModelPrevious, colorModel);
    }

    private static void writeCompressedData(RasterSource pixelSource, OffsetStream ostr, ColorPalette palette, byte lzwMinCodeSize, boolean isInterlaced) {
        FramePixelEncoder pixelDataHandler = new FramePixelEncoder(pixelSource, ostr, palette, TypeUtils.byteToInt32(lzwMinCodeSize, 6), pixelSource.getWidth(), pixelSource.getHeight());

        try {
            // Interlaced frames are traversed in GIF's interlaced row order, which needs the full
            // width and height; otherwise rows go in plain order.
            if (isInterlaced) {
                RasterTraversal.processInterlaced(pixelSource.getBounds().copy(), pixelSource.getWidth(), pixelSource.getHeight(), pixelDataHandler);
            } else {
            	RasterTraversal.process(pixelSource.getBounds().copy(), pixelDataHandler);
            }
        } finally {
            // Disposing the encoder also disposes its bufferStream.
            if (pixelDataHandler != null) {
            	pixelDataHandler.dispose();
            }

        }
    }

    private void initialize(ColorPalette colorPalette, int left, int top, int width, int height, boolean isSorted, boolean isInterlaced, byte lzwMinCodeSize) {
        this.packedFlags = buildPackedFlags(colorPalette, isSorted, isInterlaced);
        this.left = left;
        this.top = top;
        // Clamps the code size into 2..8, so 1 becomes 2 and 12 becomes 8.
        if (TypeUtils.byteToInt32(lzwMinCodeSize, 6) > 8) {
            this.lzwMinCodeSize = 8;
        } else if (TypeUtils.byteToInt32(lzwMinCodeSize, 6) < 2) {
            this.lzwMinCodeSize = 2;
        } else {
            this.lzwMinCodeSize = lzwMinCodeSize;
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Receives pixel rows during traversal, turns them into palette indices, and passes them to
     * the LZW encoder, which writes its output back through processBuffer. It finishes the encoder
     * once width * height pixels have been consumed.
     */
    private static class FramePixelEncoder extends PixelDataHandlerBase implements IRowDataHandler, IBufferHandler, IFinishHandler, ByteRowCallback {
        private final OffsetStream bufferStream;
        private final ColorPalette palette;
        private final CachedPalette colorMapper;
        private final LzwEncoder lzwEncoder;
        private final RasterSource frame;
        private final int height;
        private byte[] buffer = null;
        private int bufferPos;
        private int remainingBytes;

        public FramePixelEncoder(RasterSource frame, OffsetStream destinationStream, ColorPalette palette, int bitDepth, int width, int height) {
            this.frame = frame;
            this.palette = palette;
            this.colorMapper = new CachedPalette(palette);
            // A second OffsetStream over the destination's base stream; every compressed chunk the
            // encoder produces is written here.
            this.bufferStream = new OffsetStream(destinationStream.getBaseStream());
            this.bufferStream.seekBegin();
            // The encoder is given this handler, so its output arrives in processBuffer; begin is
            // called before any row is encoded.
            this.lzwEncoder = new LzwEncoder(this, bitDepth);
            this.lzwEncoder.begin();
            this.height = height;
            // Counts down the pixels still expected; reaching exactly zero triggers the final
            // flush and finish.
            this.remainingBytes = width * height;
            // The index buffer spans the whole frame and is allocated only when the pixels do not
            // come from a PaletteImageDecoder source; processByteRow does not use it.
            if (!this.usesRenderer()) {
                this.buffer = ByteArrayFactory.allocate(this.remainingBytes);
            }
        }

        @Override
		public void processIntRow(IntRectangle pixelRegion, int[] row, Dimensions sourceSize, Dimensions actualRegionSize) {
            // Trace for a 4x2 frame: the buffer holds 8 bytes. Row 1 fills indices 0..3 (pos 4,
            // remaining 4). Row 2 fills 4..7, the buffer becomes full, 8 bytes are encoded and pos
            // resets to 0. Remaining then hits 0, so encode runs with 0 bytes and finish(2) closes
            // the stream.
            int bytesToOperate = FloatFormatter.min(this.buffer.length - this.bufferPos, row.length);
            int rowIndex = 0;

            do {
                for(int i = 0; i < bytesToOperate; ++i) {
                    int val = row[rowIndex++];
                    // Each ARGB value is replaced by the index of its nearest palette color,
                    // looked up through CachedPalette.
                    this.buffer[this.bufferPos++] = TypeUtils.castToByte(this.colorMapper.getNearestColorIndex(val), 9);
                }

                if (this.buffer.length - this.bufferPos == 0) {
                    this.lzwEncoder.encode(this.buffer, this.bufferPos);
                    this.bufferPos = 0;
                }

                bytesToOperate = FloatFormatter.min(this.buffer.length - this.bufferPos, row.length - rowIndex);
            } while(bytesToOperate > 0);

            this.remainingBytes -= row.length;
            if (this.remainingBytes == 0) {
                this.lzwEncoder.encode(this.buffer, this.bufferPos);
                this.lzwEncoder.finish(this.height);
            }

        }

        /**
         * These rows are passed to the encoder unchanged, with no color mapping and no buffering.
         */
        @Override
		public void processByteRow(IntRectangle pixelRegion, byte[] row, Dimensions sourceSize, Dimensions actualRegionSize) {
            this.lzwEncoder.encode(row, row.length);
            this.remainingBytes -= row.length;
            if (this.remainingBytes == 0) {
                this.lzwEncoder.finish(this.height);
            }

        }

        /**
         * Rows that come with scale settings are refused.
         */
        @Override
		public void processRowWithSettings(IntRectangle pixelRegion, byte[] row, Dimensions sourceSize, Dimensions actualRegionSize, ImageSettings scaleSettings) {
            throw new NotSupportedException2();
        }

        @Override
		public void processBuffer(byte[] buffer, int count) {
            this.bufferStream.write(buffer, 0, count);
        }

        @Override
		public void finishRow() {
        }

        @Override
		public void finishRows(int count) {
        }

        /**
         * Pixels come from the decoder when the frame's source is a PaletteImageDecoder; otherwise
         * they come from the frame's own storage.
         */
        @Override
		public void processRegion(IntRectangle region) {
            if (this.usesRenderer()) {
                ((PaletteImageDecoder)((GifFrame) this.frame).getSource()).readPixels(region.copy(), this);
            } else {
                this.frame.storeRegionTo(region.copy(), this);
            }

        }

        @Override
		protected void releaseManagedResources() {
            this.bufferStream.dispose();
            super.releaseManagedResources();
        }

        /**
         * True only when the source is a GifFrame whose getSource is a PaletteImageDecoder; this
         * same test decides both buffer allocation and the pixel path.
         */
        private boolean usesRenderer() {
            return TypeUtils.isInstanceOf(this.frame, GifFrame.class) && TypeUtils.isInstanceOf(TypeUtils.castAs(this.frame, GifFrame.class).getSource(), PaletteImageDecoder.class);
        }
    }
}
