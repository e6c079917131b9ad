/*
 * Decodes one frame's compressed palette indices into ARGB pixels for a requested region.
 * loadArgb32Pixels wraps the callback in a FrameSink and calls decodeFrame, which seeks to
 * dataOffset, starts a StreamDecoder and scans rows through RowSource; RowSource decodes each
 * scanned region and passes the index bytes inside the request to the sink. FrameSink maps indices
 * to ARGB through the palette, clearing the transparent entry named by the graphic control frame,
 * and RowDecoder hands the clipped rows to the callback. setGraphicControl must come before
 * loading for transparency to apply.
 */
package com.belvovio.comparison.internal.imaging.pixels.transform.gif.blocks;

import com.belvovio.comparison.internal.common.ColorConverter;
import com.belvovio.comparison.internal.runtime.Rectangle2;
import com.belvovio.comparison.internal.runtime.SmoothingMode;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.imaging.pixels.transform.ReaderOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.RegionScanner;
import com.belvovio.comparison.internal.imaging.pixels.transform.PixelCallback;
import com.belvovio.comparison.internal.imaging.pixels.transform.ImageOptions;
import com.belvovio.comparison.internal.imaging.pixels.transform.Rectangle;
import com.belvovio.comparison.internal.imaging.pixels.transform.CachedPalette;
import com.belvovio.comparison.internal.imaging.pixels.transform.SubStream;
import com.belvovio.comparison.internal.imaging.pixels.transform.StyleSettings2;
import com.belvovio.comparison.internal.imaging.pixels.transform.Point2D2;
import com.belvovio.comparison.internal.imaging.pixels.transform.IndexedPalette;
import com.belvovio.comparison.internal.imaging.pixels.transform.codecs.StreamDecoder;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.GraphicControlExtension;
import com.belvovio.comparison.internal.external.lib.dotnet.imaging.core.engine.image.common.gif.structure.blocks.ImageFrame;
import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.ColorTable;
import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.PixelSource;
import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.RegionWriter;
import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.StyleNode;
import com.belvovio.comparison.internal.imaging.pixels.transform.loaders.ImageSize;

/**
 * This class provides frame pixels reading functionality.
 */
public class GifFrameReader implements ImageSize {
    /**
     * Repositioned by decodeFrame on every load, so each decode starts at dataOffset wherever
     * earlier reads left the stream.
     */
    private final SubStream stream;
    private final ColorTable palette;
    /**
     * left and top serve in decodeFrame as the right and bottom edges of the scanned area and go
     * to the interlaced scanner.
     */
    private final int left;
    private final int top;
    private final int bufferSize;
    private final boolean interlaced;
    private final long dataOffset;
    /**
     * Null until setGraphicControl is called, and while null no palette entry is made transparent;
     * it is read when pixels are emitted, so it must be set before loadArgb32Pixels.
     */
    private ImageFrame graphicControl;

    /**
     * Initializes a new instance of the {@link GifFrameReader} class.
     *
     * @param loadPixelsDataStream A stream containing compressed pixels data.
     * @param dataOffset           The position of the pixels data in the stream.
     * @param interlaced           Whether the frame is interlaced.
     * @param pixelsPalette        A palette containing colors for the data.
     */
    public GifFrameReader(SubStream loadPixelsDataStream, long dataOffset, boolean interlaced, ColorTable pixelsPalette, int left, int top, int bufferSize) {
        // Only the stream and the palette are checked; the offsets and sizes are taken without
        // range checks.
        if (loadPixelsDataStream == null) {
            throw new ArgumentNullException2("loadPixelsDataStream");
        }
        if (pixelsPalette == null) {
            throw new ArgumentNullException2("pixelsPalette");
        }

        this.dataOffset = dataOffset;
        stream = loadPixelsDataStream;
        palette = pixelsPalette;
        this.left = left;
        this.top = top;
        this.bufferSize = bufferSize;
        this.interlaced = interlaced;
    }

    @Override
    public boolean isRawDataAvailable() {
        // Always false, so callers go through loadArgb32Pixels; the two raw-data methods below
        // throw unconditionally.
        return false;
    }

    @Override
    public ImageOptions getRawDataOptions() {
        throw new Rectangle2();
    }

    @Override
    public void loadRawData(Rectangle region, ImageOptions options, StyleNode callback) {
        throw new Rectangle2();
    }

    /**
     * Sets the graphic control extension which pertains to this frame.
     *
     * @param previousFrame The frame holding the graphic control extension.
     */
    public void setGraphicControl(ImageFrame previousFrame) {
        this.graphicControl = previousFrame;
    }

    @Override
    public void loadArgb32Pixels(Rectangle region, PixelSource rawPixelsCallback) {
        // FrameSink keeps the requested region as the clip for pixels sent to the callback, while
        // decodeFrame scans a wider area.
        FrameSink sink = new FrameSink(region.copy(), this, rawPixelsCallback);
        decodeFrame(region.copy(), sink);
    }

    public void decodeFrame(Rectangle region, StyleNode sink) {
        // Seeking first makes every call decode from the start of the frame data, with a fresh
        // decoder created and initialized each time.
        stream.seek(dataOffset, 0);
        StreamDecoder decoder = new StreamDecoder(stream, bufferSize);
        decoder.initialize();
        // RowSource gets the requested region before the next lines overwrite region, so it still
        // clips to the request.
        RowSource consumer = new RowSource(decoder, sink, region.copy());
        // Full rows from the top down to the requested bottom, as the data is decoded in order,
        // but never past the frame's last row.
        Rectangle frameBounds = Rectangle.fromLeftTopRightBottom(0, 0, ColorConverter.castToInt32(left, 8), Math.min(region.getBottom(), ColorConverter.castToInt32(top, 8)));
        // The region argument is overwritten here. Example: left 100, top 50 and a requested
        // bottom of 30 give a scanned area (0,0)-(100,30); a bottom of 80 stops at 50.
        frameBounds.copyTo(region);
        if (interlaced) {
            RegionScanner.scan(region.copy(), ColorConverter.castToInt32(left, 8), ColorConverter.castToInt32(top, 8), consumer);
        } else {
            RegionScanner.scan(region.copy(), consumer);
        }
    }

    /**
     * Maps ARGB pixels to one byte each via the nearest palette color and forwards the bytes to
     * output with the same region and corner points.
     */
    private static class PixelWriter implements PixelSource {
        private StyleNode output;
        private CachedPalette nearestColor;
        private int[] paletteArgb;
        private byte transparentIndex;
        private int transparentValue;
        private boolean hasTransparency;

        @Override
        public void processPixels(Rectangle region, int[] pixels, PixelCallback start, PixelCallback end) {
            byte[] result = new byte[pixels.length];
            // With transparency on, a pixel exactly equal to transparentValue takes
            // transparentIndex instead of a nearest-color lookup.
            if (hasTransparency) {
                for (int i = 0; i < pixels.length; i++) {
                    if (pixels[i] == transparentValue) {
                        result[i] = transparentIndex;
                    } else {
                        result[i] = ColorConverter.castToByte(paletteArgb[nearestColor.getNearestColorIndex(pixels[i])], 9);
                    }
                }
            } else {
                for (int i = 0; i < pixels.length; i++) {
                    result[i] = ColorConverter.castToByte(nearestColor.getNearestColorIndex(pixels[i]), 9);
                }
            }
            output.processBytes(region.copy(), result, start.copy(), end.copy());
        }
    }

    /**
     * Pulls palette indices from the decoder one scanned region at a time and forwards only the
     * part inside bounds, the originally requested area.
     */
    private static class RowSource implements RegionWriter {
        private final byte flags = 0;
        private final int offset = 0;
        private final int count = 0;
        private final boolean interlace = false;

        private final Rectangle bounds = new Rectangle();

        private final StreamDecoder reader;
        private final StyleNode sink;
        private final ColorTable colorMap = null;
        private final IndexedPalette colorTable = null;
        private final int[] colors = null;

        public RowSource(StreamDecoder reader, StyleNode sink, Rectangle region) {
            region.copyTo(bounds);
            this.reader = reader;
            this.sink = sink;
        }

        @Override
        public void processRegion(Rectangle region) {
            final int width = region.getWidth();
            final int height = region.getHeight();

            // A positive global maximum caps each scanned area; a limit of zero or less disables
            // the check.
            final int pixelCount = width * height;
            if (Point2D2.getMaxPixelCount() > 0 && pixelCount > Point2D2.getMaxPixelCount()) {
                throw new SmoothingMode();
            }
            // Example: region (0,10) 100x5 and bounds (20,0) 30x40 give readBounds (20,10) 30x5.
            Rectangle readBounds = Rectangle.intersect(region.copy(), bounds.copy()).copy();
            byte[] pixels = new byte[pixelCount];
            byte[] decodeBuffer = null;
            // A separate buffer is needed only when a non-empty part of the region lies inside
            // bounds but is smaller than the whole region.
            if (readBounds.getWidth() > 0 && readBounds.getHeight() > 0) {
                if (!readBounds.equals(ColorConverter.box(region))) {
                    decodeBuffer = new byte[readBounds.getWidth() * readBounds.getHeight()];
                }
            }
            // The whole region is decoded even when none of it is requested, keeping the decoder
            // in step with the scan; the result must fill every pixel and report completion or the
            // data is rejected.
            StyleSettings2 decoded = reader.decode(pixels, pixels.length).copy();
            int count = decoded.level;
            if (pixels.length == count && decoded.completed) {
                if (readBounds.getWidth() > 0 && readBounds.getHeight() > 0) {
                    // pd is readBounds relative to the region origin; in the example it is (20,0)
                    // 30x5, then offset back to (20,10) with end point (50,15).
                    Rectangle pd = new Rectangle(readBounds.getLeft() - region.getLeft(), readBounds.getTop() - region.getTop(), readBounds.getWidth(), readBounds.getHeight());
                    pixels = Point2D2.copyRegion(pixels, width, height, decodeBuffer, pd.copy(), false);
                    pd.offset(region.getLocation().copy());
                    sink.processBytes(pd.copy(), pixels, pd.getLocation().copy(), new PixelCallback(pd.getRight(), pd.getBottom()));
                }
                return;
            }
            throw new com.belvovio.comparison.internal.imaging.pixels.transform.exceptions.data.ImageDataException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
        }
    }

    /**
     * Converts each chunk of index bytes to ARGB with the frame palette and passes it through
     * RowDecoder, limited to bounds.
     */
    private static class FrameSink implements StyleNode {
        private final PixelSource sink;
        private final GifFrameReader owner;
        private final Rectangle bounds = new Rectangle();

        public FrameSink(Rectangle region, GifFrameReader owner, PixelSource sink) {
            region.copyTo(bounds);
            this.owner = owner;
            this.sink = sink;
        }

        @Override
        public void processBytes(Rectangle region, byte[] data, PixelCallback start, PixelCallback end) {
            // Entries are fetched for every chunk, and the transparent entry is cleared in the
            // returned array.
            int[] argb32Entries = owner.palette.getArgb32Entries();
            //  Treat pixels from frame, which are marked as transparent pixels, as ARGB pixels with zero alpha.
            if (owner.graphicControl != null) {
                GraphicControlExtension control = owner.graphicControl.getGraphicControlExtension();
                if (control != null && control.hasTransparentColor()) {
                    int i = ColorConverter.castToInt32(control.getTransparentIndex(), 6);
                    // A transparent index outside the table is ignored and every color stays as it
                    // is.
                    if (i >= 0 && i < argb32Entries.length) {
                        argb32Entries[i] = 0;
                    }
                }
            }

            RowDecoder rowDecoder = new RowDecoder(data, region.copy(), argb32Entries, sink);
            // Scanning bounds, the requested area, lets RowDecoder drop parts of the chunk outside
            // the request.
            RegionScanner.scan(bounds.copy(), rowDecoder);
        }

        @Override
        public void processBytes(Rectangle region, byte[] data, PixelCallback start, PixelCallback end, ReaderOptions args) {
            throw new Rectangle2();
        }
    }

    /**
     * Expands a chunk of palette indices, laid out row by row over bounds, into ARGB for the part
     * of each scanned region that overlaps it.
     */
    private static class RowDecoder implements RegionWriter {
        private final byte[] pixelIndices;
        private final PixelSource sink;
        private final int[] colors;
        private Rectangle bounds = new Rectangle();

        public RowDecoder(byte[] pixelIndices, Rectangle region, int[] colors, PixelSource sink) {
            this.colors = colors;
            this.pixelIndices = pixelIndices;
            region.copyTo(bounds);
            this.sink = sink;
        }

        @Override
        public void processRegion(Rectangle region) {
            Rectangle frBnd = Rectangle.intersect(bounds.copy(), region.copy()).copy();
            if (!frBnd.isEmpty()) {

                int[] pixels = new int[frBnd.getWidth() * frBnd.getHeight()];
                for (int y = frBnd.getTop(); y < frBnd.getBottom(); y++) {
                    // Source rows are addressed from the chunk's top with its width as stride,
                    // output rows from the intersection's top; for chunk top 10, width 30 and y 12
                    // the source row starts at 60.
                    int rawPixelIndex = (y - bounds.getTop()) * bounds.getWidth();
                    int decodedPixelIndex = (y - frBnd.getTop()) * frBnd.getWidth();
                    for (int x = 0; x < frBnd.getWidth(); x++) {
                        pixels[x + decodedPixelIndex] = colors[ColorConverter.castToInt32(pixelIndices[x + rawPixelIndex], 6)];
                    }
                }
                // The end point passed on is the intersection's right and bottom.
                sink.processPixels(frBnd.copy(), pixels, frBnd.getLocation().copy(), new PixelCallback(frBnd.getRight(), frBnd.getBottom()));
            }
        }
    }
}
