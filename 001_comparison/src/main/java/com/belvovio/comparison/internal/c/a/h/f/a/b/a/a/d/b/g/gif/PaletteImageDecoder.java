/*
 * Decodes compressed indexed pixel data, stored at a fixed stream position, into ARGB rows for a
 * consumer, applying a GIF transparent color when a frame is set. decodeRaster wraps the consumer
 * in a TransparentPaletteSink and calls readPixels. readPixels rewinds the stream, opens a
 * DecoderStream and lets RegionProcessor call PixelDataDecoder.decodeRows region by region. Each
 * region is read as one index byte per pixel, cut down to the requested area and passed to the
 * sink, which clears the alpha of the transparent palette entry and uses IndexedRowMapper to turn
 * indices into colors. Raw pixel access is not offered and throws NotSupportedException.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.d.b.g.gif;

import com.belvovio.comparison.internal.drawing.quantization.ByteArrayFactory;
import com.belvovio.comparison.internal.drawing.quantization.CachedPalette;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.ImageSettings;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.OffsetStream;
import com.belvovio.comparison.internal.drawing.quantization.Options;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.PixelFormat;
import com.belvovio.comparison.internal.drawing.quantization.RawDataSettings;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.RegionProcessor;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.compression.DecoderStream;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.exceptions.imageformats.MissingPaletteException;
import com.belvovio.comparison.internal.gif.blocks.GifFrame;
import com.belvovio.comparison.internal.gif.blocks.GraphicControlExtension;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.pixels.ByteRowCallback;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.pixels.ColorPalette;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.pixels.IBufferHandler;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.pixels.IFinishHandler;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.pixels.RasterSourceContract;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.ArgumentNullException;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.ImageSizeException;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.NotSupportedException;
import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.util.TypeUtils;

/**
 * Implement strategy of reading raw gif data as indexed pixels image
 */
public class PaletteImageDecoder implements RasterSourceContract {
    /**
     * Absolute position of the compressed data; readPixels seeks here on every call, so decoding
     * can be repeated.
     */
    private final long streamOffset;
    private final OffsetStream dataStream;
    private final ColorPalette palette;
    private final int width;
    private final int height;
    private final int dataOffset;
    /**
     * Selects the RegionProcessor overload that also receives the image width and height.
     */
    private final boolean tiled;
    /**
     * Optional frame whose graphic control extension supplies the transparent index; while null,
     * palette colors are used unchanged.
     */
    private GifFrame transparency;

    /**
     * Only the stream and the palette are checked for null; sizes and offsets are stored as given.
     */
    public PaletteImageDecoder(OffsetStream loadPixelsDataStream, long streamOffset, boolean tiled, ColorPalette pixelsPalette, int width, int height, int dataOffset) {
        if (loadPixelsDataStream == null) {
            throw new ArgumentNullException("loadPixelsDataStream");
        }
        if (pixelsPalette == null) {
            throw new ArgumentNullException("pixelsPalette");
        }
        this.streamOffset = streamOffset;
        dataStream = loadPixelsDataStream;
        palette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.dataOffset = dataOffset;
        this.tiled = tiled;
    }

    /**
     * Always false, in line with getRawPixels and readRaw, which throw; pixels come only through
     * decodeRaster or readPixels.
     */
    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    /**
     * Returns pixels array with loaded image data.
     * <p>
     * <p>The fact: NOT supported.</p>
     */
    @Override
    public RawDataSettings getRawPixels() {
        throw new NotSupportedException();
    }

    /**
     * Returns the array of raw decoded pixels of the part of the image represented by
     * <paramref name="bounds"/>.
     * <p>
     * <p>The fact: NOT supported.</p>
     *
     * @param bounds         The bounds.
     * @param what           The raw data settings.
     * @param destinationSink The destination sink.
     */
    @Override
    public void readRaw(IntRectangle bounds, RawDataSettings what, ByteRowCallback destinationSink) {
        throw new NotSupportedException();
    }

    /**
     * Read in every emitRows call, so it must be set before decodeRaster for that decode to apply
     * transparency.
     */
    public void setTransparency(GifFrame value) {
        transparency = value;
    }

    @Override
    public void decodeRaster(IntRectangle bounds, IBufferHandler consumer) {
        // construct matcher to convert palette to indexed image and invoke data read with it
        final TransparentPaletteSink sink = new TransparentPaletteSink(bounds.copy(), this, consumer);
        // The sink keeps its own copy of bounds as the area to deliver, while readPixels gets a
        // second copy that it overwrites.
        readPixels(bounds.copy(), sink);
    }

    /**
     * Reads the pixels for the area inside <paramref name="dstRect" />.
     *
     * @param dstRect    The dst rect.
     * @param destinationSink The destination sink.
     */
    public void readPixels(IntRectangle dstRect, ByteRowCallback destinationSink) {
        // Seeks to streamOffset with origin 0, so the decoder starts at the beginning of the
        // compressed data wherever earlier reads left the position.
        dataStream.seek(streamOffset, 0);
        // read color values from data stream
        final DecoderStream decoderStream = new DecoderStream(dataStream, dataOffset);
        // The decoder stream is initialized before any read made through it in decodeRows.
        decoderStream.initialize();
        // The decoder keeps a copy of the requested area before dstRect is overwritten below.
        final PixelDataDecoder decodedData = new PixelDataDecoder(decoderStream, destinationSink, dstRect.copy());
        // Widens the area to the full image width, from row 0 down to the requested bottom,
        // because the compressed data is read in order; bounds at left 10, top 20, width 30,
        // height 40 in an image 100 wide give 0,0 to 100,60.
        final IntRectangle dimensions = IntRectangle.fromLTRB(0, 0, TypeUtils.castToInt32(width, 8), dstRect.getBottom());
        // Overwrites dstRect in place; decodeRaster passes a copy, but a direct caller of
        // readPixels sees its rectangle replaced.
        dimensions.copyTo(dstRect);
        if (tiled) {
            RegionProcessor.process(dstRect.copy(), TypeUtils.castToInt32(Integer.valueOf(width), 8), TypeUtils.castToInt32(Integer.valueOf(height), 8), decodedData);
        } else {
            RegionProcessor.process(dstRect.copy(), decodedData);
        }
    }

    private static class PixelDataDecoder implements IFinishHandler {
        private final DecoderStream decoder;

        private final ByteRowCallback rowSink;
        private final ColorPalette palette = null;
        private final PixelFormat pixelFormat = null;
        private final int[] colorTable = null;
        private final byte defaultIndex = 0;
        private final int paddingX = 0;
        private final int paddingY = 0;
        private final boolean skipAlpha = false;
        /**
         * The originally requested area; only the part of each decoded region inside it is passed
         * on.
         */
        private final IntRectangle clipRegion = new IntRectangle();

        // ctor(s)
        public PixelDataDecoder(DecoderStream decoder, ByteRowCallback rowSink, IntRectangle clipRegion) {
            clipRegion.copyTo(this.clipRegion);
            this.decoder = decoder;
            this.rowSink = rowSink;
        }

        @Override
        public void decodeRows(IntRectangle dstRect) {
            final int width = dstRect.getWidth();
            final int height = dstRect.getHeight();
            // refuse buffers above the configured size limit
            final int pixelCount = width * height;
            // A limit of zero or below turns the check off; otherwise a 100 by 60 region, 6000
            // pixels, against a limit of 4000 throws ImageSizeException before anything is read.
            if (ByteArrayFactory.getArrayLengthLimit() > 0 && pixelCount > ByteArrayFactory.getArrayLengthLimit()) {
                throw new ImageSizeException();
            }
            final IntRectangle wantedRect = IntRectangle.intersect(dstRect.copy(), clipRegion.copy()).copy();
            // One byte per pixel, each holding a palette index.
            final byte[] pixelsData = new byte[pixelCount];
            byte[] alphaData = null;
            // buffer for the clipped area
            if (wantedRect.getWidth() > 0 && wantedRect.getHeight() > 0 && !(wantedRect.equals(TypeUtils.box(dstRect)))) {
                alphaData = new byte[wantedRect.getWidth() * wantedRect.getHeight()];
            }
            // Reads exactly pixelCount bytes; a short count or a false flag aborts the decode with
            // MissingPaletteException.
            final Options size = decoder.read(pixelsData, pixelsData.length).copy();
            if (pixelsData.length != size.count || !size.flag) {
                throw new MissingPaletteException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }
            // extract specified area from loaded area
            if (wantedRect.getWidth() > 0 && wantedRect.getHeight() > 0) {
                // Converts the wanted area into coordinates inside the region buffer: a region at
                // 0,30 of size 100 by 30 and a wanted area at 10,30 of size 20 by 30 give 10,0
                // with size 20 by 30.
                final IntRectangle clipRect = new IntRectangle(wantedRect.getLeft() - dstRect.getLeft(), wantedRect.getTop() - dstRect.getTop(), wantedRect.getWidth(), wantedRect.getHeight());
                final byte[] clippedPixels = ByteArrayFactory.extractRegion(pixelsData, width, height, alphaData, clipRect.copy(), false);
                // Shifts the rectangle back to image coordinates, here 10,30, for the sink.
                clipRect.offsetBy(dstRect.toPoint().copy());
                rowSink.emitRows(clipRect.copy(), clippedPixels, clipRect.toPoint().copy(), new Dimensions(clipRect.getRight(), clipRect.getBottom()));
            }
        }
    }

    /**
     * Maps ARGB rows back to palette index bytes through nearest-color lookup and hands them to a
     * ByteRowCallback.
     */
    private static class PaletteBlockConverter implements IBufferHandler {
        private CachedPalette colorMatcher;
        private int[] paletteColors;
        private byte transparentIndex;
        private int transparentColor;
        private boolean hasTransparency;
        private ByteRowCallback sink;

        @Override
        public void writeRow(IntRectangle bounds, int[] pixels, Dimensions start, Dimensions end) {
            final byte[] bytes = new byte[pixels.length];
            // With transparency, pixels exactly equal to transparentColor get transparentIndex and
            // all others get the paletteColors entry at the nearest index; without transparency
            // the nearest index itself is written.
            if (hasTransparency) {
                for (int i = 0; i < pixels.length; i++) {
                    if (pixels[i] == transparentColor) {
                        bytes[i] = transparentIndex;
                    } else {
                        bytes[i] = TypeUtils.castToByte(paletteColors[colorMatcher.getNearestColorIndex(pixels[i])], 9);
                    }
                }
            } else {
                for (int i = 0; i < pixels.length; i++) {
                    bytes[i] = TypeUtils.castToByte(colorMatcher.getNearestColorIndex(pixels[i]), 9);
                }
            }
            sink.emitRows(bounds.copy(), bytes, start.copy(), end.copy());
        }
    }

    /**
     * Receives decoded index rows from PixelDataDecoder and converts them to ARGB for the
     * consumer.
     */
    private static class TransparentPaletteSink implements ByteRowCallback {
        private final PaletteImageDecoder owner;
        private final IBufferHandler rowConsumer;
        /**
         * The area the caller asked for; rows outside it are not delivered.
         */
        private final IntRectangle clipRegion = new IntRectangle();

        // ctor(s)
        public TransparentPaletteSink(IntRectangle clipRegion, PaletteImageDecoder owner, IBufferHandler rowConsumer) {
            clipRegion.copyTo(this.clipRegion);
            this.owner = owner;
            this.rowConsumer = rowConsumer;
        }

        @Override
        public void emitRows(IntRectangle sourceRect, byte[] sourceBuffer, Dimensions start, Dimensions end) {
            // The transparent entry is changed in the array this returns, and that same array is
            // then used for the color lookup.
            final int[] argb32Entries = owner.palette.getArgb32Entries();
            // apply transparency
            if (owner.transparency != null) {
                final GraphicControlExtension tcEntry = owner.transparency.getGraphicControlExtension();
                if (tcEntry != null && tcEntry.hasTransparentColor()) {
                    // put transparency in palette
                    final int tcIndex = TypeUtils.castToInt32(tcEntry.getTransparentColorIndex(), 6);
                    // An out-of-range transparent index is ignored, and no entry is changed.
                    if (tcIndex >= 0 && tcIndex < argb32Entries.length) {
                        // The mask keeps the low 24 color bits and clears the alpha byte, so
                        // 0xFF336699 becomes 0x00336699.
                        argb32Entries[tcIndex] &= 16777215; // make transparent found palette element
                    }
                }
            }
            // convert block
            final IndexedRowMapper indexedDecoder = new IndexedRowMapper(sourceBuffer, sourceRect.copy(), argb32Entries, rowConsumer);
            // extract wanted parts
            RegionProcessor.process(clipRegion.copy(), indexedDecoder);
        }

        @Override
        public void emitRowsWithKey(IntRectangle sourceRect, byte[] sourceBuffer, Dimensions start, Dimensions end, ImageSettings settings) {
            // Rows with image settings are not supported by this sink.
            throw new NotSupportedException();
        }
    }

    /**
     * Looks up each index byte in a color array and sends the resulting ARGB pixels to an
     * IBufferHandler as one block per call.
     */
    private static class IndexedRowMapper implements IFinishHandler {
        private final byte[] indexedBytes;
        private final IBufferHandler rowConsumer;
        private final int[] paletteColors;
        /**
         * Rectangle covered by indexedBytes, whose rows of this width are stored one after
         * another.
         */
        private IntRectangle clipRegion = new IntRectangle();

        public IndexedRowMapper(byte[] indexedBytes, IntRectangle clipRegion, int[] paletteColors,
                                IBufferHandler rowConsumer) {
            this.paletteColors = paletteColors;
            this.indexedBytes = indexedBytes;
            clipRegion.copyTo(this.clipRegion);
            this.rowConsumer = rowConsumer;
        }

        @Override
        public void decodeRows(final IntRectangle dstRect) {
            // read data with conversion
            final IntRectangle readRect = IntRectangle.intersect(clipRegion.copy(), dstRect.copy()).copy();
            // An empty overlap produces no writeRow call.
            if (!readRect.isEmpty()) {
                final int[] pixels = new int[readRect.getWidth() * readRect.getHeight()];
                for (int y = readRect.getTop(); y < readRect.getBottom(); ++y) {
                    // use relative position of row
                    final int relativeRowstart = (y - clipRegion.getTop()) * clipRegion.getWidth();
                    // Row offset in the output buffer, which is packed to the width of readRect.
                    final int targetRowStart = (y - readRect.getTop()) * readRect.getWidth();
                    // copy bytes to row buffer
                    for (int x = 0; x < readRect.getWidth(); ++x) {
                        pixels[x + targetRowStart] = paletteColors[TypeUtils.castToInt32(indexedBytes[x + relativeRowstart], 6)];
                    }
                }
                // The whole overlap goes out in one writeRow, with its top-left corner as start
                // and its bottom-right corner as end.
                rowConsumer.writeRow(
                        readRect.copy(), pixels,
                        readRect.toPoint().copy(),
                        new Dimensions(readRect.getRight(), readRect.getBottom()));
            }
        }
    }
}
