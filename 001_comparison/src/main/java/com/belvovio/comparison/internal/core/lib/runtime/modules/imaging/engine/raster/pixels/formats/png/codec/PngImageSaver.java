/*
 * Reads the image data of a PNG from the header and data chunks this object holds, and delivers
 * the pixels, or a region of them, to a PixelWriter. write(rectangle, pixelSource) picks a decoder
 * by colour type and calls the three-argument write with the native options from createOptions, so
 * no conversion happens on that path. The three-argument write wraps the target in a
 * ConvertingPixelWriter whenever the requested format differs. Data then flows through
 * inflateData, then through ScanlineFilter and a bit-depth expander for non-interlaced images, or
 * through ByteConverter for interlaced ones.
 */
package com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.codec;

import com.belvovio.comparison.internal.collections.stack.ObjectList;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.chunks.DataChunk;
import com.belvovio.comparison.internal.runtime.UnsupportedFormatException;
import com.belvovio.comparison.internal.core.lib.runtime.system.StringUtils;
import com.belvovio.comparison.internal.io.Stream2;
import com.belvovio.comparison.internal.io.SeekableStream;
import com.belvovio.comparison.internal.runtime.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.ColorSpace2;
import com.belvovio.comparison.internal.imaging.pixels.transform.PixelCallback;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.StyleSettings2;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.ImageRectangle;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.Point2D2;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.compression.WriteContext2;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.ButtonRecordData;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.ImageSize;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelWriter;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.PixelSource;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.ColorTable;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.api.ColorTableEntry;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.conversion.PixelConverterFactory;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.decoders.PixelDecoder;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.decoders.GrayscaleDecoder;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.decoders.RgbDecoder;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.decoders.PaletteDecoder;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.decoders.GrayAlphaDecoder;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.decoders.RgbaDecoder;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.formats.png.filters.ScanlineFilter;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.exceptions.decoding.ImageDecodeException;
import com.belvovio.comparison.internal.core.lib.runtime.modules.imaging.engine.raster.pixels.exceptions.ImageException;
import com.belvovio.comparison.internal.core.lib.runtime.helpers.ColorConverter;

public class PngImageSaver implements ImageSize {
    private ReaderOptions fillColor;
    private ButtonRecordData header;
    /**
     * Chunks whose byte ranges are joined, in list order, to form the compressed image data.
     */
    private ObjectList<DataChunk> dataChunks;
    /**
     * Set by inflateData when processing gives no byte count; the unfilled part of the buffer is
     * then kept as zeros.
     */
    private boolean isTruncated;

    public ButtonRecordData getHeader() {
        return this.header;
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public ImageOptions createOptions() {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setPalette(getHeader().getPalette());
        imageOptions.setColorTable((ColorTable) null);
        imageOptions.setFallbackIndex(0);
        imageOptions.setTransparentEntry((ColorTableEntry) null);
        // The line size is the row byte count at full width, without the per-row filter byte that
        // computeRawDataSize adds.
        imageOptions.setLineSize(getHeader().getRowBytes(ColorConverter.toInt(this.header.getWidth(), 10)));
        // Colour types 0, 2, 3, 4 and 6 map to grey, RGB, indexed, grey with alpha and RGBA; any
        // other value throws, and since write calls this first, that happens before any data is
        // inflated.
        switch (getHeader().getColorType()) {
            case 0:
                imageOptions.setColorSpace(ColorSpace2.gray());
                break;
            case 2:
                imageOptions.setColorSpace(ColorSpace2.rgb());
                break;
            case 3:
                imageOptions.setColorSpace(ColorSpace2.indexed());
                break;
            case 4:
                imageOptions.setColorSpace(ColorSpace2.grayAlpha());
                break;
            case 6:
                imageOptions.setColorSpace(ColorSpace2.rgba());
                break;
            default:
                throw new ImageDecodeException("Unsupported color mode.", new ArgumentOutOfRangeException2("Unsupported color mode."));
        }
        return imageOptions;
    }

    @Override
    public void write(ImageRectangle rectangle, PixelSource pixelSource) {
        PixelDecoder pixelDecoder;
        // The decoder becomes the target writer; palette images also get the header's palette.
        switch (getHeader().getColorType()) {
            case 0:
                pixelDecoder = new GrayscaleDecoder(pixelSource, this.header);
                break;
            case 2:
                pixelDecoder = new RgbDecoder(pixelSource, this.header);
                break;
            case 3:
                pixelDecoder = new PaletteDecoder(pixelSource, getHeader().getPalette(), this.header);
                break;
            case 4:
                pixelDecoder = new GrayAlphaDecoder(pixelSource, this.header);
                break;
            case 6:
                pixelDecoder = new RgbaDecoder(pixelSource, this.header);
                break;
            default:
                throw new ImageDecodeException("Unsupported color mode.", new ArgumentOutOfRangeException2("Unsupported color mode."));
        }
        // Native options are passed, so the three-argument write finds equal formats and writes
        // straight into the decoder.
        write(rectangle.Clone(), createOptions(), pixelDecoder);
    }

    @Override
    public void write(ImageRectangle rectangle, ImageOptions imageOptions, PixelWriter pixelWriter) {
        PixelWriter writer;
        ImageOptions nativeOptions = createOptions();
        // Formats count as equal only when pixel format, bits per pixel and channel count all
        // match.
        if (nativeOptions.getFormat().getPixelFormat() == imageOptions.getFormat().getPixelFormat() && nativeOptions.getFormat().getBitsPerPixel() == imageOptions.getFormat().getBitsPerPixel() && nativeOptions.getFormat().getChannelsCount() == imageOptions.getFormat().getChannelsCount()) {
            writer = pixelWriter;
        } else {
            // The requested format differs from the native one, so pixels are converted on the way
            ConvertingPixelWriter convertingWriter = new ConvertingPixelWriter(PixelConverterFactory.create(ColorConverter.toInt(getHeader().getWidth(), 10), ColorConverter.toInt(getHeader().getHeight(), 10), this.header.getRowBytes(ColorConverter.toInt(this.header.getWidth(), 10)), getHeader().getPalette(), nativeOptions.getFormat(), rectangle.Clone(), imageOptions.getColorTable(), imageOptions.getFormat(), (rectangle.getWidth() * imageOptions.getFormat().getBitsPerPixel() + 7) / 8, imageOptions.getDitheringMethod(), imageOptions.getTransparency(), imageOptions.getBackground(), imageOptions.getFallbackIndex()), pixelWriter);
            writer = convertingWriter;
        }
        // All chunks are inflated once, up front; both interlace branches read from this buffer.
        SeekableStream inflatedStream = new SeekableStream(inflateData());
        switch (getHeader().getInterlaceMethod()) {
            case 0:
                // Non-interlaced data goes through ScanlineFilter with the full-width row byte
                // count, bit depth and channel count; for depths other than 8, the expander below
                // then makes it one byte per channel.
                byte[] filter = new ScanlineFilter(this.header.getRowBytes(ColorConverter.toInt(getHeader().getWidth(), 10)), ColorConverter.toInt(getHeader().getBitDepth(), 6), this.header.getChannelsCount()).filter(inflatedStream.toArray());
                // keepRaw is set for palette images, so sub-byte indices stay indices instead of
                // being stretched onto 0..255.
                PixelEncoder encoder = PixelEncoderFactory.createEncoder(ColorConverter.toInt(this.header.getBitDepth(), 6), ColorConverter.toInt(this.header.getWidth(), 10), ColorConverter.toInt(this.header.getHeight(), 10), this.header.getColorType() == 3);
                // A null encoder means no expander exists for this depth, as at 8 bits, and the
                // bytes are used as ScanlineFilter returned them.
                if (encoder != null) {
                    filter = encoder.decode(filter);
                }
                // Any rectangle other than the full image at origin 0,0 is cropped; the full image
                // goes out through the five-argument write together with fillColor.
                if (rectangle.getHeight() != ColorConverter.castToInt(Long.valueOf(this.header.getHeight()), 10) || rectangle.getWidth() != ColorConverter.castToInt(Long.valueOf(this.header.getWidth()), 10) || rectangle.getX() != 0 || rectangle.getY() != 0) {
                    // Copy only the requested part of the image row by row
                    byte[] region = Point2D2.allocate(ColorConverter.castToInt((long) rectangle.getHeight() * rectangle.getWidth() * this.header.getChannelsCount(), 11));
                    // The offsets assume one byte per channel. For example, with width 10, 3
                    // channels and a rectangle at x 2, y 1 that is 4 wide and 2 high, the start is
                    // 3*2 + 1*10*3 = 36. Each of the 2 rows copies 12 bytes, the source steps by
                    // 30 and the target by 12, filling all 24 bytes of region.
                    int sourceOffset = ColorConverter.toInt((this.header.getChannelsCount() * rectangle.getX()) + (rectangle.getY() * ColorConverter.toLong(this.header.getWidth(), 10) * this.header.getChannelsCount()), 11);
                    int targetOffset = 0;
                    for (int row = 0; row < rectangle.getHeight(); row++) {
                        System.arraycopy(filter, sourceOffset, region, targetOffset, this.header.getChannelsCount() * rectangle.getWidth());
                        sourceOffset += ColorConverter.toInt(this.header.getWidth(), 10) * this.header.getChannelsCount();
                        targetOffset += this.header.getChannelsCount() * rectangle.getWidth();
                    }
                    // The cropped region goes through the four-argument write, so fillColor is not
                    // passed on this path.
                    writer.write(rectangle.Clone(), region, new PixelCallback(rectangle.getX(), rectangle.getY()), new PixelCallback(rectangle.getRight(), rectangle.getBottom()));
                } else {
                    writer.write(rectangle.Clone(), filter, new PixelCallback(rectangle.getX(), rectangle.getY()), new PixelCallback(rectangle.getRight(), rectangle.getBottom()), this.fillColor);
                }
                return;
            case 1:
                // Interlaced data reaches ByteConverter straight from inflation; this method runs
                // no ScanlineFilter, expander or crop for it.
                new ByteConverter(writer, getHeader()).write(rectangle.Clone(), inflatedStream.toArray(), rectangle.getPosition().Clone(), new PixelCallback(rectangle.getRight(), rectangle.getBottom()));
                return;
            default:
                throw new ImageException(StringUtils.format("This interlace {0} method is not supported yet.", new Object[]{ColorConverter.toText(Byte.valueOf(this.header.getInterlaceMethod()))}), new UnsupportedFormatException());
        }
    }

    // Concatenates the data chunks and inflates them into the raw filtered scanlines
    private byte[] inflateData() {
        SeekableStream seekableStream = new SeekableStream();
        // Each chunk is read from its own stream at its offset, and only the bytes the read
        // returns are appended, so a short read shortens the data instead of adding zeros.
        for (int i = 0; i < this.dataChunks.size(); i++) {
            DataChunk dataChunk = this.dataChunks.get_Item(i);
            Stream2 stream = dataChunk.getStream();
            stream.seek(dataChunk.getOffset(), 0);
            byte[] chunkData = new byte[dataChunk.getLength()];
            seekableStream.write(chunkData, 0, stream.read(chunkData, 0, dataChunk.getLength()));
        }
        seekableStream.seek(0L, 0);
        SeekableStream outputStream = new SeekableStream();
        // WriteContext2 processes the joined bytes into a buffer sized exactly for the expected
        // raw data, so nothing beyond that size is collected.
        WriteContext2 writeContext2 = new WriteContext2(new ContentSource(seekableStream.toArray()), true);
        int computeRawDataSize = computeRawDataSize();
        byte[] rawData = new byte[computeRawDataSize];
        StyleSettings2 result = writeContext2.process(rawData, 0, rawData.length).Clone();
        // Without a byte count the whole buffer is kept, and any part not filled stays zero
        // because new Java arrays start zeroed.
        this.isTruncated = !result.hasValue;
        outputStream.write(rawData, 0, result.hasValue ? result.value : computeRawDataSize);
        return outputStream.toArray();
    }

    private int computeRawDataSize() {
        if (ColorConverter.toInt(Byte.valueOf(getHeader().getInterlaceMethod()), 6) == 0) {
            // One filter-type byte precedes each scanline, hence rowBytes + 1 per row; if
            // getRowBytes gives 30, a height of 4 needs 4 * 31 = 124 bytes. The product is formed
            // in long before the range check.
            return ColorConverter.toInt(ColorConverter.castToInt(ColorConverter.toLong(getHeader().getHeight(), 10) * ((long) this.header.getRowBytes(ColorConverter.toInt(this.header.getWidth(), 10)) + 1), 11), 11);
        }
        if (ColorConverter.toInt(Byte.valueOf(getHeader().getInterlaceMethod()), 6) == 1) {
            long size = 0;
            // Adam7 splits the image into seven passes, and each pass adds its own rows, each with
            // its own filter byte, using the pass width and height from ByteConverter.
            for (int pass = 0; pass < 7; pass++) {
                int passWidth = ByteConverter.passWidth(ColorConverter.toInt(getHeader().getWidth(), 10), pass);
                size += (long) ByteConverter.passHeight(ColorConverter.toInt(getHeader().getHeight(), 10), pass) * ((long) this.header.getRowBytes(passWidth) + 1);
            }
            return ColorConverter.castToInt(size, 11);
        }
        // Interlace methods other than 0 and 1 throw here.
        throw new ImageException("Interlace not supported.", new ImageDecodeException(StringUtils.format("Interlace {0} method is not supported.", new Object[]{ColorConverter.toText(Byte.valueOf(getHeader().getInterlaceMethod()))})));
    }
}
