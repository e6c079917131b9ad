/*
 * Decodes PNG image data for a raster request. The color type selects a pixel format and, in
 * loadPixels, a matching pixel decoder. loadRawData then inflates the joined data chunks,
 * unfilters the rows, runs them through an expander when one is chosen for the bit depth, and
 * delivers either the whole image or a cropped window to the callback. If the caller asks for a
 * format that differs from the image's own, the callback is wrapped in a ConvertingPixelWriter.
 * The header and the data chunk list must hold values before loading.
 */
package com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.codec;

import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.StringUtils;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.NotImplementedException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.system.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.Options;
import com.belvovio.comparison.internal.drawing.quantization.ByteArrayFactory;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.compression.ZlibDecompressor;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.exceptions.formats.ImageFormatException;
import com.belvovio.comparison.internal.png.writer.ImageHeader;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.chunks.DataChunk;
import com.belvovio.comparison.internal.png.writer.pixels.PixelDecoder;
import com.belvovio.comparison.internal.png.writer.pixels.GrayDecoder;
import com.belvovio.comparison.internal.png.writer.pixels.RgbDecoder;
import com.belvovio.comparison.internal.png.writer.pixels.IndexedDecoder;
import com.belvovio.comparison.internal.png.writer.pixels.GrayAlphaDecoder;
import com.belvovio.comparison.internal.png.writer.pixels.RgbaDecoder;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.fileformats.png.filters.ScanlineUnfilter;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.contracts.RasterSourceContract;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.contracts.IBufferHandler;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.graphics.core.raster.codecs.common.contracts.ByteRowCallback;
import com.belvovio.comparison.internal.pixelconvert.PixelConverter;
import com.belvovio.comparison.internal.pixelconvert.PixelConverterFactory;
import com.belvovio.comparison.internal.vendor.shared.imaging.port.runtime.helpers.TypeUtils;

public class PngDecoder implements RasterSourceContract {
    private ImageHeader header;
    /**
     * This value is passed as it stands to processWithSettings when the full image is requested.
     */
    private ImageSettings imageSettings;
    /**
     * These are the data chunks whose payloads, joined in list order, form the zlib stream.
     */
    private ElementList<DataChunk> dataChunks;
    private boolean bufferFilled;

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    public ImageHeader getHeader() {
        return this.header;
    }

    /**
     * Describes the image's native layout. The palette becomes the pixel source, there is no color
     * map or output palette, and the fallback index is 0. The row size covers the full width. The
     * format follows the color type: 0 is gray, 2 is RGB, 3 is indexed, 4 is gray with alpha and 6
     * is RGBA; any other type throws ImageFormatException.
     */
    @Override
    public RawDataSettings getRawDataSettings() {
        RawDataSettings result = new RawDataSettings();
        result.setPixelSource(this.getHeader().getPalette());
        result.setColorMap(null);
        result.setFallbackIndex(0);
        result.setPalette(null);
        result.setLineSize(this.getHeader().getLineSize(TypeUtils.castToInt(this.header.getWidth(), 10)));

        switch (this.getHeader().getColorType()) {
            case 0:
                result.setPixelFormat(PixelFormat.grayscale());
                break;
            case 2:
                result.setPixelFormat(PixelFormat.rgb());
                break;
            case 3:
                result.setPixelFormat(PixelFormat.indexed());
                break;
            case 4:
                result.setPixelFormat(PixelFormat.grayscaleAlpha());
                break;
            case 6:
                result.setPixelFormat(PixelFormat.rgba());
                break;
            default:
                throw new ImageFormatException("Unsupported color mode.", new ArgumentOutOfRangeException2("Unsupported color mode."));
        }

        return result;
    }

    /**
     * Only indexed images get the palette. This image's own raw settings are passed as the
     * requested settings, so loadRawData finds the formats equal and the decoder receives
     * unconverted rows.
     */
    @Override
    public void loadPixels(IntRectangle sourceRectangle, IBufferHandler handler) {
        PixelDecoder pixelDecoder;

        switch (this.getHeader().getColorType()) {
            case 0:
                pixelDecoder = new GrayDecoder(handler, this.header);
                break;
            case 2:
                pixelDecoder = new RgbDecoder(handler, this.header);
                break;
            case 3:
                pixelDecoder = new IndexedDecoder(handler, this.getHeader().getPalette(), this.header);
                break;
            case 4:
                pixelDecoder = new GrayAlphaDecoder(handler, this.header);
                break;
            case 6:
                pixelDecoder = new RgbaDecoder(handler, this.header);
                break;
            default:
                throw new ImageFormatException("Unsupported color mode.", new ArgumentOutOfRangeException2("Unsupported color mode."));
        }

        this.loadRawData(sourceRectangle.copy(), this.getRawDataSettings(), pixelDecoder);
    }

    @Override
    public void loadRawData(IntRectangle sourceRectangle, RawDataSettings options, ByteRowCallback callback) {
        RawDataSettings target = this.getRawDataSettings();
        ByteRowCallback converter;

        // The callback receives rows directly only when the format id, bits per pixel and channel
        // count all match. Otherwise a converter is built with the full image as its source and
        // the requested rectangle as its target. Its row stride is rounded up to whole bytes: 5
        // pixels at 24 bpp give (120+7)/8 = 15 bytes.
        if ((target.getPixelFormat().getPixelFormat() == options.getPixelFormat().getPixelFormat())
                && (target.getPixelFormat().getBitsPerPixel() == options.getPixelFormat().getBitsPerPixel()) && (target.getPixelFormat().getChannelsCount() == options.getPixelFormat().getChannelsCount())) {
            converter = callback;
        } else {
            PixelConverter pixelConverter = PixelConverterFactory.createConverter(TypeUtils.castToInt(this.getHeader().getWidth(), 10), TypeUtils.castToInt(this.getHeader().getHeight(), 10), this.header.getLineSize(TypeUtils.castToInt(this.header.getWidth(), 10)), this.getHeader().getPalette(), target.getPixelFormat(),
                    sourceRectangle.copy(), options.getPixelSource(),
                    options.getPixelFormat(), (sourceRectangle.getWidth() * options.getPixelFormat().getBitsPerPixel() + 7) / 8, options.getDitheringMethod(), options.getPalette(), options.getColorMap(), options.getFallbackIndex());

            converter = new ConvertingPixelWriter(pixelConverter, callback);
        }

        // The whole image is inflated on every call, whatever the size of the requested rectangle.
        ByteArrayStream stream = new ByteArrayStream(this.decodeImageData());
        switch (this.getHeader().getInterlaceMethod()) {
            case 0:
                // Non-interlaced rows are unfiltered together, using the header's row size, bit
                // depth and channel count.
                byte[] data = new ScanlineUnfilter(this.header.getLineSize(TypeUtils.castToInt(this.getHeader().getWidth(), 10)), TypeUtils.castToInt(this.getHeader().getBitDepth(), 6), this.header.getChannelsCount()).unfilter(stream.toArray());
                // When no expander exists for this bit depth, the unfiltered bytes are used
                // unchanged.
                SampleExpander expander = PngChunkReader.createExpander(TypeUtils.castToInt(this.header.getBitDepth(), 6), TypeUtils.castToInt(this.header.getWidth(), 10), TypeUtils.castToInt(this.header.getHeight(), 10), this.header.getColorType() == 3);
                if (expander != null) {
                    data = expander.expand(data);
                }

                // A rectangle at the origin that covers the full width and height goes straight to
                // processWithSettings with the image settings.
                if (sourceRectangle.getHeight() == TypeUtils.unboxToLong(Long.valueOf(this.header.getHeight()), 10)
                        && sourceRectangle.getWidth() == TypeUtils.unboxToLong(Long.valueOf(this.header.getWidth()), 10)
                        && sourceRectangle.getX() == 0 && sourceRectangle.getY() == 0) {
                    converter.processWithSettings(sourceRectangle.copy(), data, new Dimensions(sourceRectangle.getX(), sourceRectangle.getY()), new Dimensions(sourceRectangle.getRight(), sourceRectangle.getBottom()), this.imageSettings);
                } else {
                    // Any other window is cropped row by row at one byte per channel. For an image
                    // 10 wide with 3 channels and a window 4 wide at x=2, y=1, copying starts at
                    // 3*2 + 1*10*3 = 36, takes 12 bytes per row and steps 30 bytes to the next
                    // image row.
                    byte[] buffer = ByteArrayFactory.allocate(sourceRectangle.getHeight() * sourceRectangle.getWidth() * this.header.getChannelsCount());
                    int startIndex = TypeUtils.castToInt(this.header.getChannelsCount() * sourceRectangle.getX() + sourceRectangle.getY() * TypeUtils.castToLong(this.header.getWidth(), 10) * this.header.getChannelsCount(), 11);
                    int endIndex = 0;
                    for (int i = 0; i < sourceRectangle.getHeight(); i++) {
                        System.arraycopy(data, startIndex, buffer, endIndex, this.header.getChannelsCount() * sourceRectangle.getWidth());
                        startIndex += TypeUtils.castToInt(this.header.getWidth(), 10) * this.header.getChannelsCount();
                        endIndex += this.header.getChannelsCount() * sourceRectangle.getWidth();
                    }

                    converter.process(sourceRectangle.copy(), buffer, new Dimensions(sourceRectangle.getX(), sourceRectangle.getY()), new Dimensions(sourceRectangle.getRight(), sourceRectangle.getBottom()));
                }
                break;
            // For interlaced images, the decompressed bytes go to Adam7Writer before any
            // unfiltering or expansion, along with the rectangle's origin and its right and bottom
            // edges.
            case 1:
                (new Adam7Writer(converter, this.getHeader())).process(sourceRectangle.copy(), stream.toArray(), sourceRectangle.toPoint().duplicate(), new Dimensions(sourceRectangle.getRight(), sourceRectangle.getBottom()));
                break;
            default:
                // Interlace values other than 0 and 1 throw, with the unsigned value in the
                // message.
                throw new InvalidOperationException2(StringUtils.format("This interlace {0} method is not supported yet.", new Object[]{TypeUtils.toUnsigned(Byte.valueOf(this.header.getInterlaceMethod()))}), new NotImplementedException());
        }
    }

    /**
     * Returns the inflated byte count that decodeImageData uses to size its buffer. In the
     * non-interlaced case, a height of 4 and a row size of 30 give 4*31 = 124 bytes.
     */
    private int getExpectedDataSize() {
        if (TypeUtils.castToInt(Byte.valueOf(this.getHeader().getInterlaceMethod()), 6) == 0) {
            // each scanline is preceded by one filter-type byte
            long size = TypeUtils.castToLong(this.getHeader().getHeight(), 10) * ((long) this.header.getLineSize(TypeUtils.castToInt(this.header.getWidth(), 10)) + 1L);
            return toDataSize(size);
        } else if (TypeUtils.castToInt(Byte.valueOf(this.getHeader().getInterlaceMethod()), 6) == 1) {
            long result = 0;
            // The seven Adam7 passes each add rows at their own width and height. Checking the
            // running total after every pass fails as soon as it leaves the int range.
            for (int pass = 0; pass < 7; pass++) {
                int passWidth = Adam7Writer.getPassWidth(TypeUtils.castToInt(this.getHeader().getWidth(), 10), pass);
                result += (long) Adam7Writer.getPassHeight(TypeUtils.castToInt(this.getHeader().getHeight(), 10), pass) * ((long) this.header.getLineSize(passWidth) + 1L);
                toDataSize(result);
            }
            return toDataSize(result);
        } else {
            throw new InvalidOperationException2("Interlace not supported.", new ImageFormatException(StringUtils.format("Interlace {0} method is not supported.", new Object[]{TypeUtils.toUnsigned(Byte.valueOf(this.getHeader().getInterlaceMethod()))})));
        }
    }

    /**
     * Narrows a long size to an int, throwing ImageFormatException for negative values or values
     * above Integer.MAX_VALUE.
     */
    private static int toDataSize(long size) {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new ImageFormatException("Image data size is out of range.", new ArgumentOutOfRangeException2("Image data size is out of range."));
        }
        return (int) size;
    }

    private byte[] decodeImageData() {
        ByteArrayStream stream = new ByteArrayStream();

        // Each chunk's payload is read from its own stream at its data offset, and only the bytes
        // the read actually returns are appended.
        for (int i = 0; i < this.dataChunks.size(); i++) {
            DataChunk chunk = this.dataChunks.get_Item(i);
            BinaryWriter reader = chunk.getStream();
            reader.seek(chunk.getDataOffset(), 0);
            byte[] data = new byte[chunk.getLength()];
            stream.write(data, 0, reader.read(data, 0, chunk.getLength()));
        }

        stream.seek(0L, 0);
        ByteArrayStream output = new ByteArrayStream();
        // The joined bytes are inflated with a single read into a buffer of exactly the expected
        // size.
        ZlibDecompressor decompressor = new ZlibDecompressor(new ByteArrayInput(stream.toArray()), true);
        int size = this.getExpectedDataSize();
        byte[] buffer = new byte[size];
        Options result = decompressor.read(buffer, 0, buffer.length).copy();
        // If the read result's flag is set, only its count of bytes is kept; otherwise the full
        // buffer is kept and bufferFilled becomes true.
        this.bufferFilled = !result.flag;
        output.write(buffer, 0, result.flag ? result.count : size);

        return output.toArray();
    }

}
