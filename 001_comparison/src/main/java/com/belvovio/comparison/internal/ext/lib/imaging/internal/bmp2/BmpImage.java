/*
 * Produces pixel data for a BMP image, either as raw bytes in a caller-chosen pixel format or as
 * 32-bit ARGB integers, and hands each block to a callback. Both public load methods build a
 * loader that extends ImageDataReader, then pass it to PixelBlockLoader.load with the load
 * options. The loader's decodeScanlines reads the requested rectangle from the owner's stream,
 * expanding RLE8 and RLE4 data and reading other compressed or uncompressed rows as bytes. The
 * alpha mask of the weakly cached BmpImage2 is then applied before the callback runs, so
 * setCachedImage must be called before any load, or the load returns without output.
 */
package com.belvovio.comparison.internal.ext.lib.imaging.internal.bmp2;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.ext.lib.imaging.system.EnumFormatter;
import com.belvovio.comparison.internal.imaging.bmp2.ColorConverter;
import com.belvovio.comparison.internal.imaging2.DataLoader;
import com.belvovio.comparison.internal.imaging.bmp2.IndexedColorConverter;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.imaging2.Palette;
import com.belvovio.comparison.internal.ext.lib.imaging.PixelFormat;
import com.belvovio.comparison.internal.ext.lib.imaging.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RawDataCallback;
import com.belvovio.comparison.internal.ext.lib.imaging.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.OffsetStream;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.Exceptions.IndexOutOfRangeException;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.alpha.AlphaMask;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.compression.ImageCompression;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.decoders.Dxt1Decoder;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.effects.MemoryLimits;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.effects.PixelBlockLoader;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.effects.PixelLoader;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.masks.Rgb16Masks;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.pixelconvert.PixelConverter;
import com.belvovio.comparison.internal.c.a.i.internal.pixelconvert.PixelConverters;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.memory.MemorySizes;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.memory.ReaderBase;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.streams.BufferedStreamReader;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.text.StringFormatter;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.text.NumberText;
import com.belvovio.comparison.internal.ext.lib.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.ext.lib.imaging.fileformats.bmp.BmpCompression;
import com.belvovio.comparison.internal.ext.lib.imaging.fileformats.bmp.BmpImage2;

import java.lang.ref.WeakReference;

/**
 * Base BMP image that reads, decompresses and converts pixel data from its stream.
 */
public abstract class BmpImage extends ImageBase implements DataLoader {

    /**
     * Load options passed to the block loader on every load; the raw loader also reads custom data
     * and a data format hint from it when it is non-null.
     */
    private final LoadOptions2 pixelSource;
    /**
     * Weak reference to the image object the loads work against, so this reader does not keep it
     * alive; once it is collected, the load methods return without producing pixels.
     */
    private WeakReference<BmpImage2> cachedImage;

    /**
     * Header, stream and palette go to ImageBase; the load options are kept here because only this
     * class's loaders use them.
     */
    protected BmpImage(BmpHeader header, OffsetStream stream, Palette palette, LoadOptions2 pixelSource) {
        super(header, stream, palette);
        this.pixelSource = pixelSource;
    }

    /**
     * Returns the referenced image, or null once the garbage collector has cleared the reference.
     */
    public BmpImage2 getCachedImage() {
        return cachedImage.get();
    }

    /**
     * Replaces the reference each time, so only the last image set is used by later loads.
     */
    public void setCachedImage(BmpImage2 value) {
        cachedImage = new WeakReference<BmpImage2>(value);
    }

    /**
     * Builds raw data settings describing the stored pixels: this image's palette, the header's
     * line size, and a pixel format chosen from the bit count. For example, a bit count of 4 gives
     * the 4-bit indexed format, and 24 gives 24-bit RGB.
     */
    @Override
    public RawDataSettings getRawDataSettings() {
        RawDataSettings rawDataSettings = new RawDataSettings();
        BmpHeader header = this.getHeader();
        rawDataSettings.setColorPalette(this.getPalette());
        rawDataSettings.setLineSize(header.getLineSize());
        // raw data format mapping
        int bitCount = header.getBitCount() & 0xFFFF;
        // The bit count is masked with 0xFFFF so it is read as an unsigned 16-bit value before the
        // switch.
        switch (bitCount) {
            case 1:
                rawDataSettings.setPixelDataFormat(PixelFormat.indexed1Bit());
                break;
            case 2:
                rawDataSettings.setPixelDataFormat(PixelFormat.indexed2Bit());
                break;
            case 4:
                rawDataSettings.setPixelDataFormat(PixelFormat.indexed4Bit());
                break;
            case 8:
                rawDataSettings.setPixelDataFormat(PixelFormat.indexed8Bit());
                break;
            case 16:
                // For 16 bits the format depends on the channel masks, which are read by casting
                // this object to Rgb16Masks, so a 16-bit subclass has to support that cast; the
                // mask's alpha flag picks between the two 16-bit formats.
                Rgb16Masks rgb16Masks = TypeCaster.cast(this, Rgb16Masks.class);
                if (rgb16Masks.hasAlpha()) {
                    rawDataSettings.setPixelDataFormat(PixelFormat.rgb16WithAlpha());
                } else {
                    rawDataSettings.setPixelDataFormat(PixelFormat.rgb16());
                }
                break;
            case 24:
                rawDataSettings.setPixelDataFormat(PixelFormat.rgb24());
                break;
            case 32:
                rawDataSettings.setPixelDataFormat(PixelFormat.argb32());
                break;
            default:
                // Any bit count other than 1, 2, 4, 8, 16, 24 or 32 throws, with the count written
                // into the message.
                throw new NotSupportedException(StringFormatter.concat(new String[]{"The ", NumberText.toText(bitCount), " bits count is not supported."}));
        }
        return rawDataSettings;
    }

    /**
     * Raw data is reported available only when the header's compression value is not a compressed
     * one, as decided by ImageCompression.
     */
    @Override
    public boolean isRawDataAvailable() {
        return !ImageCompression.isCompressed(getHeader().getCompression());
    }

    /**
     * Loads the area in the format requested by the settings and passes each converted block to
     * the callback.
     */
    @Override
    public void loadRawData(Rectangle2 bounds, RawDataSettings rawDataSettings, RawDataCallback rawDataCallback) {
        // The weak reference is read once into a local so the image cannot be collected between
        // the null check and its later uses in this method.
        final BmpImage2 cachedImage = this.cachedImage.get();
        if (cachedImage == null) {
            return;
        }
        final RawPixelLoader rawPixelLoader = new RawPixelLoader(this, rawDataSettings, rawDataCallback, cachedImage.getWidth());
        rawPixelLoader.decodeScanlines(cachedImage.getBounds());
        // PixelBlockLoader drives the loader over the requested bounds; it calls loadPixels and
        // can use the loader's buffer size estimates.
        PixelBlockLoader.load(bounds, rawPixelLoader, this.pixelSource);
    }

    /**
     * Same flow as loadRawData, but produces 32-bit ARGB integers and hands them to the pixel
     * processor.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle2 bounds, PixelProcessor pixelProcessor) {
        // Checks both the field and its referent, so this method also returns quietly when no
        // image was ever set.
        final BmpImage2 image = cachedImage == null ? null : cachedImage.get();
        if (image == null) {
            return;
        }
        // The loader keeps the processor, and each block it loads goes to it.
        final Argb32Loader argb32Loader = new Argb32Loader(this, pixelProcessor);
        argb32Loader.decodeScanlines(image.getBounds());
        // Block splitting and order are decided by PixelBlockLoader; this method only supplies the
        // loader and the load options.
        PixelBlockLoader.load(bounds, argb32Loader, this.pixelSource);
    }

    /**
     * Decodes raw scan lines into the specified pixel buffer.
     */
    public abstract void decodePixels(int[] pixels, byte[] rawData, Rectangle2 bounds, int rawDataLineLength);

    /**
     * Receives the raw bytes read for a block; does nothing by default.
     */
    public void setRawBytes(byte[] bytes) {
    }

    /**
     * Loader for the raw path: decodes a rectangle's source bytes, converts them to the target
     * pixel format from the settings, sets alpha from the image's mask for 32-bit targets, and
     * passes the bytes to the raw data callback.
     */
    private static class RawPixelLoader extends ImageDataReader implements PixelLoader {

        private final RawDataCallback callback;
        private final int width;
        private final PixelFormat pixelFormat;
        private final Palette palette;
        private final int ditheringMethod;
        private final IndexedColorConverter indexedConverter;
        private final ColorConverter customConverter;
        private final int fallbackIndex;
        private final int lineSize;

        /**
         * The width passed in is the cached image's full width; it decides when a rectangle spans
         * whole rows and sets the row stride used to index the alpha mask.
         */
        public RawPixelLoader(BmpImage owner, RawDataSettings rawDataSettings, RawDataCallback rawDataCallback, int width) {
            super(owner);

            this.callback = rawDataCallback;
            this.width = width;
            // All settings are copied into fields at construction, so changes to the settings
            // object after this point do not affect the loads.
            this.pixelFormat = rawDataSettings.getPixelDataFormat();
            this.palette = rawDataSettings.getColorPalette();
            this.ditheringMethod = rawDataSettings.getDitheringMethod();
            this.indexedConverter = rawDataSettings.getIndexedColorConverter();
            this.customConverter = rawDataSettings.getCustomColorConverter();
            this.fallbackIndex = rawDataSettings.getFallbackIndex();
            this.lineSize = rawDataSettings.getLineSize();
        }

        /**
         * Loads the specified internal rectangular area of pixels.
         */
        @Override
        public final void loadPixels(Rectangle2 rectangle) {
            // Source bytes come from the shared scanline decoder, which handles RLE, other
            // compressed and uncompressed data.
            byte[] rawData = this.decodeScanlines(rectangle);
            // The owner's hook receives the undecoded block before conversion; by default it
            // ignores it.
            owner.setRawBytes(rawData);

            final BmpHeader header = this.owner.getHeader();
            final BmpHeader header2 = new BmpHeader();
            header2.reset();
            header2.setWidth(header.getWidth());
            header2.setBitCount(this.pixelFormat.getBitsPerPixel() & 0xFFFF);
            // The target buffer holds one converted row of bytesPerRow bytes for each row in the
            // rectangle.
            byte[] bits = new byte[this.bytesPerRow(rectangle) * rectangle.getHeight()];

            // Conversion reads from offset 0 of the source bytes and writes from offset 0 of the
            // target buffer, covering the whole rectangle.
            this.createPixelConverter(header, rectangle).convert(rectangle, rawData, 0, bits, 0);
            // The alpha mask must run after conversion because it overwrites alpha bytes in the
            // converted target buffer.
            applyAlphaMask(bits, rectangle);
            // The output rectangle and the point at the rectangle's right and bottom edges are
            // passed along with the bytes.
            this.callback.process(rectangle, bits, rectangle.getOutputRect(), new Point2(rectangle.getRight(), rectangle.getBottom()));
        }

        /**
         * Estimates the memory for one block: the source rows as laid out by the owner plus the
         * target rows at the target bit count.
         */
        @Override
        public long getBufferSize(Rectangle2 area) {
            // The source row length comes from the owner's layout for this area, the same layout
            // the uncompressed read uses.
            RowLayout layout = owner.getLayout(area);
            long bytes = MemorySizes.sizeOf(byte.class, layout.rowBytes * area.getHeight());
            BmpHeader header2 = new BmpHeader();
            header2.reset();
            header2.setWidth(owner.getHeader().getWidth());
            header2.setBitCount(pixelFormat.getBitsPerPixel() & 0xFFFF);
            // The target line size is taken from a fresh header that holds the full image width
            // and the target bit count, so the estimate uses full-width target rows even for a
            // narrower area.
            bytes += MemorySizes.sizeOf(byte.class, header2.getLineSize() * area.getHeight());
            return bytes;
        }

        /**
         * Same estimate as getBufferSize for one row: one source row plus one full-width target
         * row.
         */
        @Override
        public long getRowBufferSize(Rectangle2 area) {
            RowLayout layout = owner.getLayout(area);
            long bytes = MemorySizes.sizeOf(byte.class, layout.rowBytes);
            BmpHeader header2 = new BmpHeader();
            header2.reset();
            header2.setWidth(owner.getHeader().getWidth());
            header2.setBitCount(pixelFormat.getBitsPerPixel() & 0xFFFF);
            bytes += MemorySizes.sizeOf(byte.class, header2.getLineSize());
            return bytes;
        }

        /**
         * Constant per-block overhead, independent of the area.
         */
        @Override
        public long getFixedSize() {
            return 32L + 24L + 2L;
        }

        /**
         * Builds the converter from the source format to the target format, giving it the source
         * palette and format, the target palette and format, the row lengths on both sides, and
         * the dithering and color-mapping choices from the settings.
         */
        private PixelConverter createPixelConverter(BmpHeader header, Rectangle2 rectangle) {
            Object customData = null;
            int dataFormatHint = 0;
            // Without load options, the converter receives null custom data and a format hint of
            // 0.
            if (this.owner.pixelSource != null) {
                customData = this.owner.pixelSource.getCustomData();
                dataFormatHint = this.owner.pixelSource.getDataFormatHint();
            }
            RowLayout layout = this.owner.getLayout(rectangle);
            // The source row length is the owner's layout row size, and the target row length is
            // bytesPerRow, so both sides match the buffers built in loadPixels.
            PixelConverter converter = PixelConverters.convert(rectangle.getWidth(), rectangle.getHeight(), layout.rowBytes, this.owner.getPalette(),
                    header.getPixelFormat(), rectangle, this.palette, this.pixelFormat, this.bytesPerRow(rectangle),
                    this.ditheringMethod, this.indexedConverter, this.customConverter, this.fallbackIndex, customData, dataFormatHint);
            return converter;
        }

        /**
         * Computes the target bytes per row for a rectangle.
         */
        private int bytesPerRow(Rectangle2 rectangle) {
            // A rectangle spanning the full image width uses the line size from the settings
            // as-is, including any padding it contains.
            if (rectangle.getLeft() == 0 && rectangle.getRight() == this.width) {
                return this.lineSize;
            }
            int nBitsPerPixel = this.pixelFormat.getBitsPerPixel();
            // Otherwise the row covers the bytes from the one holding the left pixel to the one
            // holding the last pixel; for example, at 4 bits per pixel with left 3 and right 10,
            // nL is 12/8 = 1 and nR is (40+7)/8 = 5, giving 4 bytes.
            int nL = (nBitsPerPixel * rectangle.getLeft()) / 8;
            int nR = ((nBitsPerPixel * rectangle.getRight()) + 7) / 8;
            return nR - nL;
        }

        /**
         * Writes mask-driven alpha into the converted buffer, one byte every four bytes.
         */
        private void applyAlphaMask(byte[] pixels, Rectangle2 rectangle) {
            BmpImage2 image = this.owner.getCachedImage();

            AlphaMask alphaMask = image.getAlphaMask();
            PixelFormat alphaPixelFormat = this.pixelFormat;
            int bitsPerPixel = alphaPixelFormat.getBitsPerPixel();
            int pixelFormat = alphaPixelFormat.getPixelFormat();
            // Works only when the image has a mask that applies to it, the target is 32 bits per
            // pixel with a format code of 1 or 2, and the mask array exists; any other case leaves
            // the bytes as converted.
            if (alphaMask == null || !alphaMask.appliesTo(image)
                    || bitsPerPixel != 32
                    || pixelFormat != 2 && pixelFormat != 1
                    || alphaMask.getMask() == null) {
                return;
            }
            // Alpha byte of each 32-bit pixel
            int offset = 3;
            for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
                // The mask is indexed over the whole image, so each row starts at y times the full
                // image width and x is an absolute column, not one relative to the rectangle.
                int point = y * this.width;
                for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
                    // A set mask entry makes the pixel fully transparent (alpha 0), and a clear
                    // entry makes it opaque (255).
                    pixels[offset] = (byte) (alphaMask.getMask()[point + x] ? 0 : 255);
                    offset += 4;
                }
            }
        }
    }

    /**
     * Base for both loaders: holds the owning image and reads a rectangle's source bytes from its
     * stream.
     */
    private static class ImageDataReader extends ReaderBase {
        protected final BmpImage owner;

        protected ImageDataReader(BmpImage owner) {
            this.owner = owner;
        }

        /**
         * Returns the rectangle's pixel bytes. RLE8 (compression 1) and RLE4 (compression 2) are
         * expanded here; other compressed data is read as a raw block; uncompressed rows are read
         * one by one at their layout offsets.
         */
        protected byte[] decodeScanlines(Rectangle2 bounds) {
            final BmpHeader header = owner.getHeader();

            // RLE8
            if (header.getCompression() == 1L) {
                // RLE8 is decoded only for 8-bit headers; any other bit count throws, with the
                // count in the message.
                if ((header.getBitCount() & 0xFFFF) != 8)
                    throw new NotSupportedException(
                            StringFormatter.format("BMP RLE 8-bit compression implies 8 bits per pixel. " +
                                    "The actual number of bits {0} is not valid. Perhaps the file header is broken.",
                                    new Object[]{Integer.valueOf(header.getBitCount())}));
                // One byte per pixel of the rectangle; the new array starts at zero, so pixels
                // that no run covers stay index 0.
                byte[] rawData = new byte[bounds.getWidth() * bounds.getHeight()];
                // A new buffered reader over the base stream is made for each call and disposed in
                // the finally block.
                BufferedStreamReader reader = new BufferedStreamReader(owner.getStream().getBaseStream());
                try {
                    // Decoding starts at the base stream's current position, so the stream must
                    // already be positioned at the RLE data before this call.
                    reader.setPosition(reader.getStream().getPosition());

                    int x = 0;
                    int y, step;
                    // A non-negative header height means the rows are stored bottom-up, so
                    // decoding starts at the last row and moves up; a negative height starts at
                    // row 0 and moves down.
                    if (header.getHeight() >= 0) {
                        y = header.getHeight() - 1;
                        step = -1;
                    } else {
                        y = 0;
                        step = 1;
                    }
                    // The loop ends on an end-of-bitmap code or when y moves past the rectangle in
                    // the decode direction; rows beyond the rectangle are never read.
                    while (true) {
                        if ((step < 0) && (y < (int) bounds.getTop()))
                            break;
                        if ((step > 0) && (y > (int) bounds.getBottom()))
                            break;

                        // Each code is a pair of bytes: a repeat count, then a color index or,
                        // when the count is 0, an escape value.
                        int count = reader.readByte();
                        int value = reader.readByte();

                        // Start code
                        if (count == 0) {

                            if (value == 0) {
                                // End of line
                                x = 0;
                                // End of line returns to column 0 and moves one row in the decode
                                // direction.
                                y += step;

                            } else if (value == 1) {
                                // End of bitmap
                                break;

                            } else if (value == 2) {
                                // Delta
                                int right = reader.readByte(); // Offset in x direction
                                int down = reader.readByte(); // Offset in y direction
                                // Delta moves right by the first byte and down by the second,
                                // where down follows the decode direction; for example, bottom-up
                                // with down 2 lowers y by 2.
                                x += right;
                                y += step * down;

                                // A delta that reaches or passes the image width throws instead of
                                // writing outside the row.
                                if (x >= header.getWidth()) {
                                    throw new IndexOutOfRangeException("X coordinate is out of bounds");
                                }

                            } else // Absolute mode: 2 < CodeValue < 256
                            {
                                // In absolute mode the escape byte is the number of literal
                                // indexes that follow.
                                count = (value); // Number of pixels that follow
                                // Literal runs are padded to an even byte count: count 3 gives
                                // (24+15)/16*2 = 4 bytes read, so the padding byte is consumed and
                                // the next code stays in step.
                                byte[] block = new byte[((count * 8 + 15) / 16) * 2];
                                reader.read(block, 0, block.length);

                                for (int i = 0; i < count; i++) {
                                    // Pixels past the image width are dropped, but the whole
                                    // padded block has already been read.
                                    if (x == header.getWidth())
                                        break;
                                    // Write data
                                    if (bounds.contains(x, y)) {
                                        // Only pixels inside the rectangle are stored, at their
                                        // row and column relative to its top-left corner.
                                        rawData[(y - bounds.getTop()) * bounds.getWidth() + (x - bounds.getLeft())] = block[i];
                                    }

                                    x++;
                                }
                            }
                        } else // Encoded mode: CodeCount > 0
                        {
                            // Cycle by number of CodeCount
                            for (int i = 0; i < count; i++) {
                                // As in absolute mode, a run stops at the image width.
                                if (x == header.getWidth())
                                    break;

                                // Write data
                                if (bounds.contains(x, y)) {
                                    // Encoded mode repeats the one color index count times; count
                                    // 4 with value 7 writes 7 to four pixels in a row.
                                    rawData[(y - bounds.getTop()) * bounds.getWidth() + (x - bounds.getLeft())] = (byte) value;
                                }

                                x++;
                            }
                        }
                    }
                    // The return happens inside the try, so the reader is still disposed
                    // afterwards.
                    return rawData;
                } finally {
                    reader.dispose();
                }
            } else if (header.getCompression() == 2L) {
                // RLE4
                if ((header.getBitCount() & 0xFFFF) != 4)
                    throw new NotSupportedException(
                            StringFormatter.format("BMP RLE 4-bit compression implies 4 bits per pixel. " +
                                    "The actual number of bits {0} is not valid. Perhaps the file header is broken.",
                                    new Object[]{Integer.valueOf(header.getBitCount())}));
                // Two 4-bit pixels share a byte, and each row rounds up; a rectangle 5 wide uses
                // (5+1)/2 = 3 bytes per row.
                byte[] rawData = new byte[(bounds.getWidth() + 1) / 2 * bounds.getHeight()];

                BufferedStreamReader reader = new BufferedStreamReader(owner.getStream().getBaseStream());

                try {
                    reader.setPosition(reader.getStream().getPosition());

                    int x = 0;
                    int nibble = 0;
                    int y, step;

                    // Same bottom-up and top-down choice as in the RLE8 branch.
                    if (header.getHeight() >= 0) {
                        y = header.getHeight() - 1;
                        step = -1;
                    } else {
                        y = 0;
                        step = 1;
                    }

                    // Ends the same way as the RLE8 loop: on end of bitmap or once y leaves the
                    // rectangle in the decode direction.
                    while (true) {
                        if ((step < 0) && (y < bounds.getTop()))
                            break;
                        if ((step > 0) && (y > (int) bounds.getBottom()))
                            break;

                        int count = reader.readByte();
                        int value = reader.readByte();

                        // Start code
                        if (count == 0) {

                            if (value == 0) {
                                // End of line
                                x = 0;
                                // nibble counts the 4-bit positions written since the row start;
                                // it returns to 0 with x so the next pixel goes in a high half
                                // again.
                                nibble = 0;
                                y += step;

                            } else if (value == 1) {
                                // End of bitmap
                                break;

                            } else if (value == 2) {
                                // Delta
                                int right = reader.readByte(); // Offset in x direction
                                int down = reader.readByte(); // Offset in y direction
                                // Delta values are masked to 0..255, and the nibble counter moves
                                // 4 bits per skipped column so the high or low choice stays in
                                // step with x.
                                x += right & 0xFF;
                                y += step * (down & 0xFF);
                                nibble += 4 * (right & 0xFF);

                                if (x >= header.getWidth()) {
                                    throw new IndexOutOfRangeException("X coordinate is out of bounds");
                                }
                            } else // Absolute mode: 2 < CodeValue < 256
                            {
                                count = (value & 0xFF); // Number of pixels that follow
                                // Literal nibbles are padded to an even byte count: count 5 needs
                                // 3 bytes, and (20+15)/16*2 = 4 bytes are read.
                                byte[] block = new byte[((count * 4 + 15) / 16) * 2];
                                reader.read(block, 0, block.length);

                                // Each byte holds two pixels: high nibble first, then low nibble
                                for (int i = 0, j = 0; i < block.length; i++) {
                                    if (x == header.getWidth())
                                        break;

                                    {
                                        // The high nibble of each literal byte is the earlier
                                        // pixel.
                                        byte px = (byte) ((block[i] & 0xFF) >> 4);

                                        if (bounds.contains(x, y)) {
                                            // Each destination byte holds two columns, so the byte
                                            // index is the rectangle-relative column divided by 2
                                            // within the rectangle's packed row.
                                            int recordIndex = (y - bounds.getTop()) * ((bounds.getWidth() + 1) / 2) + (x - bounds.getLeft()) / 2;
                                            // An even pixel position (nibble a multiple of 8)
                                            // fills the high half and an odd one the low half.
                                            // Both are ORed into the zeroed array, so pixels 0xA
                                            // then 0x3 give 0xA3.
                                            if (nibble % 8 == 0)
                                                rawData[recordIndex] = (byte) ((px & 0xFF) << 4 | (rawData[recordIndex] & 0xFF));
                                            else
                                                rawData[recordIndex] = (byte) ((rawData[recordIndex] & 0xFF) | px & 0xFF);
                                        }
                                        nibble += 4;
                                        x++;
                                    }

                                    j++;

                                    // j counts literal pixels written, so an odd count stops after
                                    // a high nibble; count 3 uses the high and low halves of the
                                    // first byte, then the high half of the second.
                                    if (j >= count)
                                        break;

                                    {
                                        // The low nibble is the second pixel taken from the same
                                        // literal byte.
                                        byte px = (byte) ((block[i] & 0xFF) & 0x0F);

                                        if (bounds.contains(x, y)) {
                                            int recordIndex = (y - bounds.getTop()) * ((bounds.getWidth() + 1) / 2) + (x - bounds.getLeft()) / 2;
                                            if (nibble % 8 == 0)
                                                rawData[recordIndex] = (byte) ((px & 0xFF) << 4 | (rawData[recordIndex] & 0xFF));
                                            else
                                                rawData[recordIndex] = (byte) ((rawData[recordIndex] & 0xFF) | (px & 0xFF));
                                        }
                                        nibble += 4;
                                        x++;
                                    }

                                    j++;
                                    if (j >= count)
                                        break;
                                }
                            }
                        } else // Encoded mode: CodeCount > 0
                        {
                            // Encoded mode holds two colors in the value byte, used in turn.
                            byte p1 = (byte) (value >> 4);
                            byte p2 = (byte) (value & 0xf);
                            // Cycle by number of CodeCount
                            for (int j = 0; j < (count & 0xFF); j++) {
                                if (x == header.getWidth())
                                    break;

                                // Even run positions take the high color and odd ones the low
                                // color; count 5 with value 0x4C gives 4, C, 4, C, 4.
                                byte color = (j % 2 == 0) ? p1 : p2;

                                // Write data
                                if (bounds.contains(x, y)) {
                                    int recordIndex = (y - bounds.getTop()) * ((bounds.getWidth() + 1) / 2) + (x - bounds.getLeft()) / 2;

                                    // Same high or low placement rule as in absolute mode, based
                                    // on the nibble counter.
                                    if (nibble % 8 == 0)
                                        rawData[recordIndex] = (byte) ((color & 0xFF) << 4 | (rawData[recordIndex] & 0xFF));
                                    else
                                        rawData[recordIndex] = (byte) ((rawData[recordIndex] & 0xFF) | (color & 0xFF));
                                }

                                nibble += 4;
                                x++;
                            }
                        }
                    }

                    return rawData;
                } finally {
                    reader.dispose();
                }
            } else if (ImageCompression.isCompressed(header.getCompression())) {
                // Any other compressed format is read as one block, left for the caller to decode.
                return readCompressed(bounds);
            } else {
                // Uncompressed data is read row by row, using the owner's layout for this
                // rectangle: the first row's offset, the bytes per row and the distance between
                // rows.
                RowLayout layout = owner.getLayout(bounds);
                // Rows are packed with no gap in the result, rowBytes apart.
                byte[] rawData = new byte[layout.rowBytes * bounds.getHeight()];
                BufferedStreamReader reader = new BufferedStreamReader(owner.getStream().getBaseStream());
                try {
                    long intPosition = layout.dataOffset;

                    for (int row = 0; row < bounds.getHeight(); row++) {
                        // The reader seeks before every row because stored rows are rowStride
                        // apart, which can differ from rowBytes.
                        reader.setPosition(intPosition);
                        reader.read(rawData, layout.rowBytes * row, layout.rowBytes);
                        intPosition += layout.rowStride;
                    }
                } finally {
                    // This branch closes the reader, while the RLE branches dispose it.
                    reader.close();
                }
                return rawData;
            }
        }

        private static void decodeRle8(DataStream reader, byte[] rawData, Rectangle2 bounds, int width, int startY, int step) {
            int x = 0;
            int y = startY;
            while (true) {
                if ((step < 0) && (y < bounds.getTop()))
                    break;
                if ((step > 0) && (y > bounds.getBottom()))
                    break;

                int count = reader.readByte();
                int value = reader.readByte();

                if (count != 0) {
                    // Encoded mode
                    for (int i = 0; i < count; i++) {
                        if (x == width)
                            break;
                        if (bounds.contains(x, y)) {
                            rawData[(y - bounds.getTop()) * bounds.getWidth() + (x - bounds.getLeft())] = (byte) value;
                        }
                        x++;
                    }
                    continue;
                }
                if (value == 0) {
                    // End of line
                    x = 0;
                    y += step;
                    continue;
                }
                if (value == 1) {
                    // End of bitmap
                    break;
                }
                if (value == 2) {
                    // Delta
                    int right = reader.readByte();
                    int down = reader.readByte();
                    x += right;
                    y += down * step;
                    if (x >= width) {
                        throw new IndexOutOfRangeException("X coordinate is out of bounds");
                    }
                    continue;
                }
                // Absolute mode
                count = value;
                byte[] block = new byte[((count * 8 + 15) / 16) * 2];
                reader.read(block, 0, block.length);
                for (int i = 0; i < count; i++) {
                    if (x == width)
                        break;
                    if (bounds.contains(x, y)) {
                        rawData[(y - bounds.getTop()) * bounds.getWidth() + (x - bounds.getLeft())] = block[i];
                    }
                    x++;
                }
            }
        }

        private static void decodeRle4(DataStream reader, byte[] rawData, Rectangle2 bounds, int width, int startY, int step) {
            int[] x = {0};
            int y = startY;
            int[] nibble = {0};
            while (true) {
                if ((step < 0) && (y < bounds.getTop()))
                    break;
                if ((step > 0) && (y > bounds.getBottom()))
                    break;

                int count = reader.readByte();
                int value = reader.readByte();

                if (count != 0) {
                    decodeRle4Encoded(rawData, bounds, width, count, value, x, y, nibble);
                    continue;
                }
                if (value == 0) {
                    // End of line
                    nibble[0] = 0;
                    x[0] = 0;
                    y += step;
                    continue;
                }
                if (value == 1) {
                    // End of bitmap
                    break;
                }
                if (value == 2) {
                    // Delta
                    int right = reader.readByte();
                    int down = reader.readByte();
                    x[0] += right & 0xFF;
                    y += (down & 0xFF) * step;
                    nibble[0] += 4 * (right & 0xFF);
                    if (x[0] >= width) {
                        throw new IndexOutOfRangeException("X coordinate is out of bounds");
                    }
                    continue;
                }
                decodeRle4Absolute(reader, rawData, bounds, width, value, x, y, nibble);
            }
        }

        private static void decodeRle4Absolute(DataStream reader, byte[] rawData, Rectangle2 bounds, int width, int value,
                                               int[] x, int y, int[] nibble) {
            int count = value & 0xFF;
            byte[] block = new byte[((count * 4 + 15) / 16) * 2];
            reader.read(block, 0, block.length);

            int written = 0;
            for (int i = 0; i < block.length && x[0] != width; i++) {
                byte high = (byte) ((block[i] & 0xFF) >> 4);
                if (bounds.contains(x[0], y)) {
                    int recordIndex = (y - bounds.getTop()) * (bounds.getWidth() / 2) + (x[0] - bounds.getLeft()) / 2;
                    if (nibble[0] % 8 == 0)
                        rawData[recordIndex] = (byte) ((high & 0xFF) << 4 | (rawData[recordIndex] & 0xFF));
                    else
                        rawData[recordIndex] = (byte) ((rawData[recordIndex] & 0xFF) | (high & 0xFF));
                }
                nibble[0] += 4;
                x[0]++;
                if (++written >= count)
                    break;

                byte low = (byte) ((block[i] & 0xFF) & 0x0F);
                if (bounds.contains(x[0], y)) {
                    int recordIndex = (y - bounds.getTop()) * (bounds.getWidth() / 2) + (x[0] - bounds.getLeft()) / 2;
                    if (nibble[0] % 8 == 0)
                        rawData[recordIndex] = (byte) ((low & 0xFF) << 4 | (rawData[recordIndex] & 0xFF));
                    else
                        rawData[recordIndex] = (byte) ((rawData[recordIndex] & 0xFF) | (low & 0xFF));
                }
                nibble[0] += 4;
                x[0]++;
                if (++written >= count)
                    break;
            }
        }

        private static void decodeRle4Encoded(byte[] rawData, Rectangle2 bounds, int width, int count, int value,
                                              int[] x, int y, int[] nibble) {
            int pixelCount = count & 0xFF;
            byte p1 = (byte) (value >> 4);
            byte p2 = (byte) (value & 0xf);
            for (int j = 0; j < pixelCount && x[0] != width; j++) {
                if (bounds.contains(x[0], y)) {
                    int recordIndex = (y - bounds.getTop()) * (bounds.getWidth() / 2) + (x[0] - bounds.getLeft()) / 2;
                    byte color = (j % 2 == 0) ? p1 : p2;
                    if (nibble[0] % 8 == 0)
                        rawData[recordIndex] = (byte) ((color & 0xFF) << 4 | (rawData[recordIndex] & 0xFF));
                    else
                        rawData[recordIndex] = (byte) ((rawData[recordIndex] & 0xFF) | (color & 0xFF));
                }
                nibble[0] += 4;
                x[0]++;
            }
        }

        /**
         * Reads a compressed block starting at the base stream's current position, sized by
         * ImageCompression for the rectangle's width and height, without decoding it.
         */
        private byte[] readCompressed(Rectangle2 bounds) {
            byte[] rawData = new byte[ImageCompression.rawSize(bounds.getWidth(), bounds.getHeight())];
            BufferedStreamReader reader = new BufferedStreamReader(owner.getStream().getBaseStream());
            try {
                reader.setPosition(reader.getStream().getPosition());
                reader.read(rawData, 0, rawData.length);
            } finally {
                reader.close();
            }
            return rawData;
        }

        private void readRows(byte[] rawData, int rowBytes, long position, long stride, int rowCount) {
            BufferedStreamReader reader = new BufferedStreamReader(owner.getStream().getBaseStream());
            try {
                for (int row = 0; row < rowCount; row++) {
                    reader.setPosition(position);
                    reader.read(rawData, rowBytes * row, rowBytes);
                    position += stride;
                }
            } finally {
                reader.close();
            }
        }
    }

    /**
     * Loader for the ARGB path: decodes a rectangle to one 32-bit integer per pixel, applies the
     * image's alpha mask and passes the result to the pixel processor.
     */
    private static class Argb32Loader extends ImageDataReader implements PixelLoader {

        private final PixelProcessor processor;

        public Argb32Loader(BmpImage owner, PixelProcessor processor) {
            super(owner);
            this.processor = processor;
        }

        /**
         * Loads the specified internal rectangular area of pixels.
         */
        @Override
        public final void loadPixels(Rectangle2 rectangle) {
            // The pixel count is also the length of the output array; it is computed in int, so
            // width times height must fit in an int.
            int area2 = rectangle.getWidth() * rectangle.getHeight();

            int maxAreaToLoad = MemoryLimits.getMaxPixels();
            // A positive pixel limit from MemoryLimits is enforced before any buffer is allocated;
            // a limit of 0 or less means no limit.
            if (maxAreaToLoad > 0 && area2 > maxAreaToLoad) {
                throw new OutOfMemoryError();
            }

            int[] buffer = new int[area2];
            byte[] rawData = this.decodeScanlines(rectangle);
            // The source row length is derived from the decoded size; 1200 bytes over 4 rows gives
            // 300, which is then passed to the subclass decoder.
            int lineSize = rawData.length / rectangle.getHeight();
            this.decodeInto(buffer, rawData, rectangle, lineSize);
            BmpImage2 image = this.owner.getCachedImage();
            AlphaMask alphaMask = image.getAlphaMask();
            // The mask is applied only when the image has one and it applies to that image; the
            // mask itself decides how the integers change.
            if (alphaMask != null && alphaMask.appliesTo(image)) {
                alphaMask.apply(buffer, rectangle);
            }
            // Passes the rectangle, the integers, the output rectangle and the point at the
            // rectangle's right and bottom edges.
            this.processor.process(rectangle, buffer, rectangle.getOutputRect(), new Point2(rectangle.getRight(), rectangle.getBottom()));
        }

        /**
         * Estimates one block's memory as an int per pixel for the output plus the source bytes of
         * the owner's layout.
         */
        @Override
        public long getBufferSize(Rectangle2 area) {
            long bytes = MemorySizes.sizeOf(int.class, area.getWidth() * area.getHeight());
            RowLayout layout = this.owner.getLayout(area);
            bytes += MemorySizes.sizeOf(byte.class, layout.rowBytes * area.getHeight());
            return bytes;
        }

        /**
         * The same estimate for one row: one row of ints plus one source row.
         */
        @Override
        public long getRowBufferSize(Rectangle2 area) {
            long bytes = MemorySizes.sizeOf(int.class, area.getWidth());
            RowLayout layout = this.owner.getLayout(area);
            bytes += MemorySizes.sizeOf(byte.class, layout.rowBytes);
            return bytes;
        }

        /**
         * Fixed overhead is the size of one int and one byte.
         */
        @Override
        public long getFixedSize() {
            long bytes = 0;
            bytes += MemorySizes.sizeOf(int.class, 1);
            bytes += MemorySizes.sizeOf(byte.class, 1);
            return bytes;
        }

        /**
         * Chooses how to decode. Compressed data goes through the DXT1 decoder only; uncompressed
         * data goes to the subclass's decodePixels.
         */
        private void decodeInto(int[] pixels, byte[] rawData, Rectangle2 bounds, int lineLength) {
            final BmpHeader header = this.owner.getHeader();
            if (ImageCompression.isCompressed(header.getCompression())) {
                long compression = header.getCompression();
                Rectangle2 localBounds = bounds.getLocalRect();
                if (pixels == null) {
                    throw new ArgumentNullException("pixels");
                }
                if (rawData == null) {
                    throw new ArgumentNullException("rawData");
                }
                // 0x31545844: the DXT1 FourCC
                if (compression != 827611204L) {
                    throw new NotSupportedException(
                            StringFormatter.format("Compression {0} is not supported",
                                    new Object[]{EnumFormatter.toString(BmpCompression.class, compression)}));
                }
                // DXT1 decoding uses the local form of the rectangle, so the pixels are addressed
                // from the rectangle's own origin.
                Dxt1Decoder.decode(pixels, rawData, localBounds.getLocalRect());
            } else {
                // The subclass gets the absolute rectangle and the row length found in loadPixels.
                this.owner.decodePixels(pixels, rawData, bounds, lineLength);
            }
        }

        private void applyAlphaMask(int[] pixels, Rectangle2 rectangle) {
            BmpImage2 image = this.owner.getCachedImage();

            AlphaMask alphaMask = image.getAlphaMask();
            if (alphaMask == null || !alphaMask.appliesTo(image)) {
                return;
            }
            if (alphaMask.getMask() == null) {
                return;
            }
            int offset = 0;
            for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++) {
                int point = y * rectangle.getRight();
                for (int x = rectangle.getLeft(); x < rectangle.getRight(); x++) {
                    if (alphaMask.getMask()[point + x]) {
                        pixels[offset] ^= 0xFF_00_00_00;
                    }
                    offset++;
                }
            }
        }
    }
}
