/*
 * Writes one GIF frame: an image descriptor, an optional local color table, then the
 * LZW-compressed pixel indices. The frame keeps its position, size, a packed flags byte and an LZW
 * minimum code size, and it uses its own palette if it has one, otherwise the palette of its
 * containing GifImage. Transparency is not stored in the frame; it lives in a
 * GraphicControlExtension that must sit in the container's block list directly before the frame.
 * When the frame is written, ImageDataWriter gets pixel regions from PixelScanner, either as raw
 * index bytes from a GifFrameReader source or as ARGB values mapped to the nearest palette index.
 * It feeds them to an LzwEncoder, which hands the encoded bytes back to processBuffer for writing.
 */
package com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks;

import com.belvovio.comparison.internal.conversion.ColorConverter;
import com.belvovio.comparison.internal.imaging.pixels.transform.BitmapBase;
import com.belvovio.comparison.internal.imaging.pixels.transform.CachedImage;
import com.belvovio.comparison.internal.imaging.pixels.transform.CachedPalette;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageBase;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageRegion;
import com.belvovio.comparison.internal.imaging.pixels.transform.PixelCallback;
import com.belvovio.comparison.internal.imaging.pixels.transform.PixelScanner;
import com.belvovio.comparison.internal.imaging.pixels.transform.Point2D2;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.imaging.pixels.transform.compression.LzwEncoder;
import com.belvovio.comparison.internal.imaging.pixels.transform.core.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.core.PixelDataSink;
import com.belvovio.comparison.internal.imaging.pixels.transform.core.PixelRowWriter;
import com.belvovio.comparison.internal.imaging.pixels.transform.core.PixelSource;
import com.belvovio.comparison.internal.imaging.pixels.transform.core.RegionWriter;
import com.belvovio.comparison.internal.imaging.pixels.transform.exceptions.ImageException;
import com.belvovio.comparison.internal.imaging.pixels.transform.exceptions.palette.PaletteException;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlock2;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifBlockIo;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifFrameReader;
import com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks.GifImage;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.runtime.ByteStringConverter;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;

/**
 * Represents GIF image frame.
 */

public final class ImageFrame extends CachedImage implements GifBlock2 {

    private int width;
    private int height;
    private int left;
    private int top;
    /**
     * Flag byte for the image descriptor, built by buildPackedFields: bit 128 means a local table
     * is present, bit 64 means interlaced, bit 32 means sorted, and the low bits hold the table
     * size code.
     */
    private byte packedFields;
    /**
     * Kept in the range 2 to 8 by init, and written as the first byte of the image data block.
     */
    private byte lzwMinCodeSize;

    /**
     * Initializes a new instance of the {@link ImageFrame} class.
     *
     * @param left             Frame left position.
     * @param top              Frame top position.
     * @param width            Frame width.
     * @param height           Frame height.
     * @param colorTable       Frame color palette.
     * @param isSorted        Indicates that color palette is sorted.
     * @param isInterlaced    Indicates that indexed pixels are interlaced.
     * @param lzwMinCodeSize Minimal code size.
     */
    public ImageFrame(int left, int top, int width, int height, ColorTable colorTable, boolean isSorted, boolean isInterlaced, byte lzwMinCodeSize) {
        // With no data source, pixels come from the cached image instead of a GifFrameReader.
        this(null, left, top, width, height, colorTable, isSorted, isInterlaced, lzwMinCodeSize);
    }

    /**
     * Initializes a new instance of the {@link ImageFrame} class.
     *
     * @param dataSource       The data source.
     * @param left             Frame left position.
     * @param top              Frame top position.
     * @param width            Frame width.
     * @param height           Frame height.
     * @param colorTable       Frame color palette.
     * @param isSorted        Indicates that color palette is sorted.
     * @param isInterlaced    Indicates that indexed pixels are interlaced.
     * @param lzwMinCodeSize Minimal code size.
     */
    public ImageFrame(GifFrameReader dataSource, int left, int top, int width, int height, ColorTable colorTable, boolean isSorted, boolean isInterlaced, byte lzwMinCodeSize) {
        super(colorTable);

        // init builds the packed fields from the same colorTable passed to the base class, so the
        // local-table flag matches whether the frame was given a palette.
        init(colorTable, left, top, ColorConverter.toInt32(Integer.valueOf(width), 8), ColorConverter.toInt32(Integer.valueOf(height), 8), isSorted, isInterlaced, lzwMinCodeSize);

        // Registering this frame with the reader is what later lets usesGraphicControl pick the
        // raw-byte path when the frame is written.
        if (dataSource != null) {
            setDataSource(dataSource);
            dataSource.setGraphicControl(this);
        }
    }

    /**
     * Gets frame width.
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * Gets frame height.
     */
    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Gets a value indicating whether the indexed pixels are interlaced.
     */
    public boolean isInterlaced() {
        verifyNotDisposed();
        // Tests the interlace bit that buildPackedFields sets from isInterlaced.
        return ((ColorConverter.toInt32(Byte.valueOf(packedFields), 6) & 64) != 0);
    }

    /**
     * Gets the left frame position.
     */
    public int getLeft() {
        verifyNotDisposed();
        return left;
    }

    /**
     * Gets the top frame position.
     */
    public int getTop() {
        verifyNotDisposed();
        return top;
    }

    /**
     * Gets associated graphic control block.
     */
    public GraphicControlExtension getGraphicControlBlock() {
        // Looks up this frame in the container by reference. Only a GraphicControlExtension
        // directly before it counts: blocks [GCE, frame] return the GCE, while [comment, frame], a
        // frame at index 0, a frame missing from the list or a container that is not a GifImage
        // all give null.
        GraphicControlExtension result = null;
        if (ColorConverter.isInstance(getContainer(), GifImage.class)) {
            GifImage imageContainer = ColorConverter.cast(getContainer(), GifImage.class);
            GifBlock2[] blocks = imageContainer.getBlocks();
            for (int i = 0; i < blocks.length; i++) {
                GifBlock2 block = blocks[i];
                if (block == this) {
                    if (i > 0) {
                        block = blocks[i - 1];
                        if (ColorConverter.isInstance(block, GraphicControlExtension.class)) {
                            result = (GraphicControlExtension) block;
                        }
                    }
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Gets a value indicating whether this instance has transparent color.
     */
    @Override
    public boolean hasTransparentColor() {
        // With no preceding control block the frame is reported as having no transparency.
        GraphicControlExtension grc = getGraphicControlBlock();
        if (grc == null) {
            return false;
        }
        return grc.hasTransparentColor();
    }

    /**
     * Sets a value indicating whether this instance has transparent color.
     *
     * @param value Transparency indicator.
     */
    @Override
    public void setTransparentColor(boolean value) {
        // If a control block exists, only its flag changes; otherwise a new one is inserted at the
        // frame's own index, which puts it directly before the frame where getGraphicControlBlock
        // will find it.
        if (getGraphicControlBlock() != null) {
            getGraphicControlBlock().setTransparentColor(value);
        } else {
            if (ColorConverter.isInstance(getContainer(), GifImage.class)) {
                GifImage imageContainer = ColorConverter.cast(getContainer(), GifImage.class);
                GifBlock2[] blocks = imageContainer.getBlocks();
                for (int i = 0; i < blocks.length; i++) {
                    GifBlock2 block = blocks[i];
                    if (block == this) {
                        GraphicControlExtension ext = new GraphicControlExtension();
                        ext.setTransparentColor(value);
                        // insert before the rendering block
                        imageContainer.insertBlock(i, ext);
                    }
                }
            } else {
                // A frame outside a GifImage has no block list to hold a control block, so setting
                // transparency fails.
                throw new ImageException("The block does not belong to any image and transparent color could not be set.");
            }
        }
    }

    /**
     * Gets transparent ARGB color.
     */
    @Override
    public int getTransparentColor() {
        // Returns 0 when there is no control block or when the transparent index is outside the
        // palette.
        int result = 0;
        GraphicControlExtension grc = getGraphicControlBlock();
        if (grc == null) {
            return result;
        }
        // getEffectivePalette throws PaletteException when neither the frame nor the container has
        // a palette, so this method throws in that case instead of returning 0.
        ColorTable colorPalette = getEffectivePalette();
        // Example: a transparent index of 5 with a 4-entry palette fails this check and leaves the
        // result at 0.
        if (colorPalette != null && ColorConverter.toInt32(grc.getTransparentIndex(), 6) < colorPalette.getEntriesCount()) {
            result = colorPalette.getArgb32Color(ColorConverter.toInt32(grc.getTransparentIndex(), 6));
        }
        return result;
    }

    /**
     * Sets transparent ARGB color.
     *
     * @param argb Transparent color value.
     */
    @Override
    public void setTransparentArgb(int argb) {
        // The palette is resolved before the control block is checked, so a missing palette throws
        // even when a control block exists.
        GraphicControlExtension grc = getGraphicControlBlock();
        ColorTable colorPalette = getEffectivePalette();
        int color = argb;
        if (grc == null) {
            if (ColorConverter.isInstance(getContainer(), GifImage.class)) {
                GifImage imageContainer = ColorConverter.cast(getContainer(), GifImage.class);
                GifBlock2[] blocks = imageContainer.getBlocks();
                for (int i = 0; i < blocks.length; i++) {
                    GifBlock2 block = blocks[i];
                    if (block == this) {
                        GraphicControlExtension ext = new GraphicControlExtension();
                        // The requested color is mapped to its nearest palette index, and the new
                        // control block is created with transparency already switched on.
                        ext.setTransparentIndex(ColorConverter.toByte(colorPalette.getNearestColorIndex(color), 9));
                        ext.setTransparentColor(true);
                        // insert before the rendering block
                        imageContainer.insertBlock(i, ext);
                        return;
                    }
                }
            } else {
                throw new ImageException("The block does not belong to any image and transparent color could not be set.");
            }
        }
        // With an existing control block only the index changes; its transparency flag is left as
        // it was.
        if (colorPalette != null) {
            grc.setTransparentIndex(ColorConverter.toByte(colorPalette.getNearestColorIndex(color), 9));
        }
    }

    /**
     * Select a palette which will be used for pixels conversion.
     *
     * @param framePalette      The associated color palette.
     * @param containerPalette The associated color palette.
     * @return Final palette for pixels conversion.
     */
    public static ColorTable selectPalette(ColorTable framePalette, ColorTable containerPalette) {
        // The frame's local palette wins over the container's global palette.
        ColorTable finalPalette = null;
        if (framePalette != null) {
            finalPalette = framePalette;
        } else if (containerPalette != null) {
            finalPalette = containerPalette;
        }

        if (finalPalette == null) {
            throw new PaletteException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }

        return finalPalette;
    }

    /**
     * Builds packed fields for GIF frame block.
     *
     * @param colorPalette     The associated color palette.
     * @param isSorted        Indicates that color palette is sorted.
     * @param isInterlaced    Indicates that indexed pixels are interlaced.
     * @return Packed field value.
     */
    public static byte buildPackedFields(ColorTable colorPalette, boolean isSorted, boolean isInterlaced) {
        // Size code example: 256 entries halves 256, 128, 64, 32, 16, 8, 4 down to 2, so
        // sizeOfColors is 7; 2 entries give 0. An odd count above 2 is rejected when it is reached
        // during halving: 6 becomes 3, and 3 is odd, so it throws.
        byte temp = 0;
        if (colorPalette != null) {
            byte sizeOfColors = 0;
            int paletteSize = colorPalette.getEntriesCount();
            while (paletteSize > 2) {
                if ((paletteSize & 1) == 1) {
                    throw new ArgumentOutOfRangeException2(
                            "colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }
                sizeOfColors++;
                paletteSize >>= 1;
            }

            // For 256 entries this gives 7, and OR-ing in 128 below gives 135.
            temp = (byte) ((ColorConverter.toInt32(temp, 6) | ColorConverter.toInt32(sizeOfColors, 6)) & 255);
            // set local color palette present
            temp = (byte) ((ColorConverter.toInt32(temp, 6) | 128) & 255);

            // Counts of 2 or less skip the loop, so a single-entry table has to be rejected
            // separately here.
            if (colorPalette.getEntriesCount() == 1) {
                throw new ArgumentOutOfRangeException2(
                        "colorPalette",
                        "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }
        }

        // The sorted bit is set only with isSorted, whether or not a palette is given.
        if (isSorted) {
            temp = (byte) ((ColorConverter.toInt32(temp, 6) | 32) & 255);
        }

        if (isInterlaced) {
            temp = (byte) ((ColorConverter.toInt32(temp, 6) | 64) & 255);
        }

        return temp;
    }

    /**
     * Writes the separator byte, then left, top, width and height, each as a 16-bit value
     * converted by ByteStringConverter, and finally the packed fields.
     */
    static void writeImageDescriptor(SubStream stream, ImageRegion framePosition, byte packedFields) {
        // image separator
        stream.writeByte((byte) 44);
        stream.write(ByteStringConverter.getBytes(ColorConverter.toInt16(Integer.valueOf(framePosition.getLeft()), 9)));
        stream.write(ByteStringConverter.getBytes(ColorConverter.toInt16(Integer.valueOf(framePosition.getTop()), 9)));
        stream.write(ByteStringConverter.getBytes(ColorConverter.toInt16(Integer.valueOf(framePosition.getWidth()), 9)));
        stream.write(ByteStringConverter.getBytes(ColorConverter.toInt16(Integer.valueOf(framePosition.getHeight()), 9)));
        stream.writeByte(packedFields);
    }

    /**
     * The image data block starts with the minimum code size byte, which the compressed stream
     * that follows depends on.
     */
    static void writeImageBlock(ImageBase image, SubStream outStream, ColorTable colorTable, byte lzwMinCodeSize, boolean isInterlaced) {
        if (colorTable == null) {
            throw new ArgumentNullException2("palette");
        }

        outStream.writeByte(lzwMinCodeSize);

        writeCompressedData(image, outStream, colorTable, lzwMinCodeSize, isInterlaced);
    }

    @Override
    protected void writeData(Stream2 stream) {
        verifyNotDisposed();
        SubStream dataStream = new SubStream(stream);
        try {
            // Write image descriptor
            writeImageDescriptor(dataStream, new ImageRegion(ColorConverter.toInt32(Integer.valueOf(left), 8), ColorConverter.toInt32(Integer.valueOf(top), 8), width, height), packedFields);

            // Write the local color table
            ColorTable localPalette = getPalette();
            if (localPalette != null) {
                GifBlockIo.writePalette(dataStream, localPalette);
            }

            // Write image data
            writeImageBlock(this, dataStream, getEffectivePalette(), lzwMinCodeSize, isInterlaced());
        } finally {
            dataStream.dispose();
        }
    }

    @Override
    protected void updateDimensions(int width, int height) {
        // Only the stored size changes; the descriptor and the encoder read these fields when the
        // frame is written.
        this.width = width;
        this.height = height;
    }

    @Override
    protected void applyOverlay(ColorTable oldPalette, ColorTable newPalette) {
        // Rebuilds the table-present and size bits from the new palette while keeping the old
        // sorted (32) and interlaced (64) bits; a null new palette clears the table-present bit.
        packedFields = buildPackedFields(newPalette, (ColorConverter.toInt32(Byte.valueOf(packedFields), 6) & 32) > 0, (ColorConverter.toInt32(Byte.valueOf(packedFields), 6) & 64) > 0);
        super.applyOverlay(oldPalette, newPalette);
    }

    private static void writeCompressedData(ImageBase image, SubStream outStream, ColorTable colorTable, byte lzwMinCodeSize, boolean isInterlaced) {
        // The writer's pixel count is width times height, which is used to detect the last pixel
        // and finish the encoder.
        ImageDataWriter customWriter = new ImageDataWriter(image, outStream, colorTable, ColorConverter.toInt32(lzwMinCodeSize, 6), image.getWidth(), image.getHeight());
        try {
            // Interlaced frames are scanned through processInterlaced, which is given the frame
            // dimensions; other frames are scanned once over their bounds.
            if (isInterlaced) {
                PixelScanner.processInterlaced(image.getBounds().toRectangle(), image.getWidth(), image.getHeight(), customWriter);
            } else {
                PixelScanner.process(image.getBounds().toRectangle(), customWriter);
            }
        } finally {
            // Disposing the writer releases its own SubStream even if the scan throws.
            customWriter.dispose();
        }
    }

    /**
     * With no container, only the frame palette can be used, and selectPalette throws if that is
     * null too.
     */
    private ColorTable getEffectivePalette() {
        // get effective palette which will be used for conversion
        ColorTable containerPalette = null;
        if (getContainer() != null) {
            containerPalette = getContainer().getPalette();
        }
        return selectPalette(getPalette(), containerPalette);
    }

    private void init(ColorTable colorTable, int left, int top, int width, int height, boolean isSorted, boolean isInterlaced, byte lzwMinCodeSize) {
        packedFields = buildPackedFields(colorTable, isSorted, isInterlaced);
        this.left = left;
        this.top = top;

        // Clamps the code size, for example 1 becomes 2 and 12 becomes 8.
        if (ColorConverter.toInt32(lzwMinCodeSize, 6) > 8) {
            this.lzwMinCodeSize = 8;
        } else if (ColorConverter.toInt32(lzwMinCodeSize, 6) < 2) {
            this.lzwMinCodeSize = 2;
        } else {
            this.lzwMinCodeSize = lzwMinCodeSize;
        }

        this.width = width;
        this.height = height;
    }

    /**
     * Sink for PixelScanner: writeFrameRows pulls each region into this writer, the write methods
     * send indices to the LzwEncoder, and the encoder calls processBuffer with compressed output.
     */
    private static class ImageDataWriter extends BitmapBase implements PixelRowWriter, PixelSource, RegionWriter, PixelDataSink {

        private final SubStream dataStream;
        private final LzwEncoder lzwEncoder;
        private final ColorTable palette;
        private final CachedPalette colorMatcher;
        private final int frameHeight;
        private final ImageBase frame;
        private int pixelsRemaining;
        private byte[] pixelBuffer = null;
        private int bufferPos;

        public ImageDataWriter(ImageBase frame, SubStream outStream, ColorTable colorTable, int minCodeSize, int width, int height) {
            this.frame = frame;
            palette = colorTable;
            colorMatcher = new CachedPalette(colorTable);

            // Encoded output is written through a separate SubStream over the caller's base
            // stream, positioned by seekBegin.
            dataStream = new SubStream(outStream.getBaseStream());
            dataStream.seekBegin();

            // Passing this writer makes it the encoder's output target through processBuffer.
            lzwEncoder = new LzwEncoder(this, minCodeSize);
            lzwEncoder.initialize();

            frameHeight = height;
            // Example: a 10 by 4 frame starts with 40 pixels remaining.
            pixelsRemaining = width * height;

            // The index buffer is only needed on the ARGB path and is sized for the whole frame;
            // the raw-byte path writes straight to the encoder.
            if (!usesGraphicControl()) {
                pixelBuffer = Point2D2.createByteArray(pixelsRemaining);
            }
        }

        @Override
        public void writePixels(ImageRegion pixelsPart, int[] data, PixelCallback startCallback, PixelCallback endCallback) {
            // Maps each ARGB value to its nearest palette index and appends it to the buffer, and
            // passes the buffer to the encoder once it is full. Example: a 40-byte buffer filled
            // by four 10-pixel calls is passed on only during the fourth call.
            int counter = MathUtils.min(pixelBuffer.length - bufferPos, data.length);
            int argbIndex = 0;
            do {
                // convert to indexed pixels
                for (int i = 0; i < counter; i++) {
                    int argb = data[argbIndex++];
                    pixelBuffer[bufferPos++] = ColorConverter.toByte(colorMatcher.getNearestColorIndex(argb), 9);
                }

                if ((pixelBuffer.length - bufferPos) == 0) {
                    // write to stream
                    lzwEncoder.writeBytes(pixelBuffer, bufferPos);
                    bufferPos = 0;
                }

                counter = MathUtils.min(pixelBuffer.length - bufferPos, data.length - argbIndex);
            } while (counter > 0);

            // After the last pixel, any buffered indices are passed on and finish(frameHeight)
            // ends the compressed data.
            pixelsRemaining -= data.length;
            if (pixelsRemaining == 0) {
                // write to stream
                lzwEncoder.writeBytes(pixelBuffer, bufferPos);

                // write the end of block
                lzwEncoder.finish(frameHeight);
            }
        }

        @Override
        public void writeRawBytes(ImageRegion pixelsPart, byte[] pixelBytes, PixelCallback startCallback, PixelCallback endCallback) {
            // Bytes from the reader are already palette indices, so they go to the encoder without
            // color matching.
            lzwEncoder.writeBytes(pixelBytes, pixelBytes.length);
            pixelsRemaining -= pixelBytes.length;
            if (pixelsRemaining == 0) {
                // finish compression and write the end of block
                lzwEncoder.finish(frameHeight);
            }
        }

        @Override
        public void writeUnsupported(ImageRegion pixelsPart, byte[] pixelBytes, PixelCallback startCallback, PixelCallback endCallback, ReaderOptions options) {
            // Calls through this method always fail with UnsupportedLineEndException.
            throw new UnsupportedLineEndException();
        }

        @Override
        public void processBuffer(byte[] buffer, int count) {
            // Appends each chunk of encoder output to the data stream.
            dataStream.write(buffer, 0, count);
        }

        /**
         * Row boundaries are ignored; the encoder receives the pixels as one continuous run.
         */
        @Override
        public void finishRow() {
        }

        @Override
        public void finishRows(int rowId) {
        }

        @Override
        public void writeFrameRows(ImageRegion region) {
            // Frames backed by a GifFrameReader are decoded straight from the reader into this
            // writer; other frames load their cached pixels into it.
            if (usesGraphicControl()) {
                ((GifFrameReader) ((ImageFrame) frame).getDataSource()).decodeFrame(region.toRectangle(), this);
            } else {
                frame.loadPixels(region.toRectangle(), this);
            }
        }

        @Override
        protected void releaseManagedResources() {
            // Releases the output SubStream before the base class resources.
            dataStream.dispose();
            super.releaseManagedResources();
        }

        private boolean usesGraphicControl() {
            // True only for an ImageFrame whose data source is a GifFrameReader, which chooses
            // both the buffer allocation and the pixel path.
            return ColorConverter.isInstance(frame, ImageFrame.class)
                    && ColorConverter.isInstance(((ImageFrame) frame).getDataSource(), GifFrameReader.class);
        }
    }
}
