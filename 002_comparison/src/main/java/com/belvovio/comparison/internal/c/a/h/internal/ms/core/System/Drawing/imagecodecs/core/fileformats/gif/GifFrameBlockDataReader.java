package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.BufferHelper;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.PartialProcessor;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RawDataSettings;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RgbEntriesPaletteHash;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ValueResult;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.compressors.LzwVariableWidthBlockDecoder;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifFrameBlock;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif.blocks.GifGraphicsControlBlock;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorPalette;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialRawDataLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/**
 * Read only data for one particular frame.
 */
public class GifFrameBlockDataReader
        implements IRasterImageArgb32PixelLoader
{
    /**
     * The load pixels data stream.
     */
    private final StreamContainer loadPixelsDataStream;
    /**
     * The pixels palette.
     */
    private final IColorPalette pixelsPalette;
    /**
     * The width.
     */
    private final int width;
    /**
     * The height.
     */
    private final int height;
    /**
     * The lzw code start size.
     */
    private final int lzwCodeStartSize;
    /**
     * The interlaced.
     */
    private final boolean interlaced;
    /**
     * The data start.
     */
    private final long dataStart;
    /**
     * Related frame block.
     */
    private GifFrameBlock frameBlock;

    /** Initializes a new instance of the <see cref="GifFrameBlockDataReader"/> class.
     *
     * @param loadPixelsDataStream The load pixels data stream.
     * @param dataStart The data start.
     * @param interlaced if set to <c>true</c> [interlaced].
     * @param pixelsPalette The pixels palette.
     * @param width The width.
     * @param height The height.
     * @param lzwCodeStartSize Size of the LZW code start.
     */
    public GifFrameBlockDataReader(StreamContainer loadPixelsDataStream, long dataStart, boolean interlaced, IColorPalette pixelsPalette, int width, int height, int lzwCodeStartSize)
    {
        // Stream and palette are required. Width, height, dataStart and lzwCodeStartSize are
        // stored without range checks.
        if (loadPixelsDataStream == null)
        {
            throw new ArgumentNullException("loadPixelsDataStream");
        }

        if (pixelsPalette == null)
        {
            throw new ArgumentNullException("pixelsPalette");
        }

        this.dataStart = dataStart;
        this.loadPixelsDataStream = loadPixelsDataStream;
        this.pixelsPalette = pixelsPalette;
        this.width = width;
        this.height = height;
        this.lzwCodeStartSize = lzwCodeStartSize;
        this.interlaced = interlaced;
    }

    /**
     * Gets a value indicating whether [raw data available].
     *
     * @return The value.
     */
    @Override
    public boolean isRawDataAvailable()
    {
        // Always false. Callers should check this before calling getRawDataSettings or the
        // three-argument loadRawData, which throw NotImplementedException.
        return false;
    }

    /**
     * Gets raw data settings.
     *
     * @return the raw data settings.
     */
    @Override
    public RawDataSettings getRawDataSettings()
    {
        throw new NotImplementedException();
    }

    /**
     * Loads the raw data.
     *
     * @param rectangle The rectangle.
     * @param rawDataSettings The data settings value.
     * @param rawDataLoader The raw data loader value.
     */
    @Override
    public void loadRawData(Rectangle rectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader rawDataLoader)
    {
        throw new NotImplementedException();
    }

    /**
     * Sets corresponded gif raw frame.
     *
     * @param block Related frame block.
     */
    public void setGifFrameBlock(GifFrameBlock block)
    {
        // May stay null, in which case PartialPixelLoader skips transparent-color handling.
        this.frameBlock = block;
    }

    /**
     * Loads Argb32 partial pixels.
     *
     * @param rectangle A source rectangle in pixels.
     * @param partialPixelLoader Loader of partial loading.
     */
    @Override
    public void loadPartialArgb32Pixels(Rectangle rectangle, IPartialArgb32PixelLoader partialPixelLoader)
    {
        // Chain: loadRawData decodes palette indices, and PartialPixelLoader maps them to Argb32
        // before forwarding them to the caller's loader.
        PartialPixelLoader loader = new PartialPixelLoader(rectangle.Clone(), this, partialPixelLoader);
        this.loadRawData(rectangle.Clone(), loader);
    }

    /**
     * Loads the raw data.
     *
     * @param rectangle The rectangle.
     * @param partialRawDataLoader Partial loader of raw data.
     */
    public void loadRawData(Rectangle rectangle, IPartialRawDataLoader partialRawDataLoader)
    {
        // Every call rewinds to the frame's compressed data and starts a new decoder. Repeated
        // calls therefore decode from the frame start, not from where a previous call stopped.
        this.loadPixelsDataStream.seek(this.dataStart, 0);
        LzwVariableWidthBlockDecoder decoder = new LzwVariableWidthBlockDecoder(this.loadPixelsDataStream, this.lzwCodeStartSize);
        decoder.startDecoding();
        // The loader gets a clone taken before the widening below, so it still clips output to the
        // requested area.
        PartialRawLoader loader = new PartialRawLoader(decoder, partialRawDataLoader, rectangle.Clone());
        // Widens to full rows from the top down to the requested bottom, because LZW data is
        // decoded in order. Example: requesting (10,20)-(30,40) on a 100-wide frame processes
        // (0,0)-(100,40). This overwrites the rectangle argument in place; callers that reuse it
        // should pass a clone, as loadPartialArgb32Pixels does. Rows past the frame's height are
        // never decoded.
        Rectangle.fromLeftTopRightBottom(0, 0, Operators.castToInt32(this.width, 8), Math.min(rectangle.getBottom(), Operators.castToInt32(this.height, 8))).CloneTo(rectangle);
        if (this.interlaced)
        {
            // Interlaced rows are stored in GIF pass order rather than top to bottom.
            // processInterlaced gets the full width and height for that mapping.
            PartialProcessor.processInterlaced(rectangle.Clone(), Operators.castToInt32(this.width, 8), Operators.castToInt32(this.height, 8), loader);
        }
        else
        {
            PartialProcessor.process(rectangle.Clone(), loader);
        }
    }

    /**
     * Converts Argb32 pixels into palette index bytes for partial process.
     */
    private static class PartialColorToByteConverter implements IPartialArgb32PixelLoader
    {
        /**
         * The loader.
         */
        private IPartialRawDataLoader loader;
        /**
         * Hash of palette.
         */
        private RgbEntriesPaletteHash paletteHash;
        /**
         * Palette entries.
         */
        private int[] paletteEntries;
        /**
         * Specifies transparent index byte.
         */
        private byte transparentIndexByte;
        /**
         * Specifies transparent color.
         */
        private int transparentColor;
        /**
         * Specifies if converter should correct data for use transparency.
         */
        private boolean hasTransparency;

        /**
         * Processes a rectangle of pixels.
         *
         * @param pixelsRectangle The rectangle to process.
         * @param pixels An array with the pixels data.
         * @param start The start point
         * @param end The end point
         */
        @Override
        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end)
        {
            // One output byte per input pixel, with the same length and layout as pixels.
            byte[] source = new byte[pixels.length];
            if (this.hasTransparency)
            {
                for (int i = 0; i < pixels.length; i++)
                {
                    // Pixels equal to the transparent color get the transparent index directly,
                    // rather than a nearest-color match that might pick another entry.
                    if (pixels[i] == this.transparentColor)
                    {
                        source[i] = this.transparentIndexByte;
                    }
                    else
                    {
                        // In this branch the nearest index is remapped through paletteEntries
                        // before the cast to byte. The other branch writes the index itself.
                        source[i] = Operators.castToByte(this.paletteEntries[this.paletteHash.getNearestColorIndex(pixels[i])], 9);
                    }
                }
            }
            else
            {
                for (int i = 0; i < pixels.length; i++)
                {
                    source[i] = Operators.castToByte(this.paletteHash.getNearestColorIndex(pixels[i]), 9);
                }
            }

            this.loader.process(pixelsRectangle.Clone(), source, start.Clone(), end.Clone());
        }
    }

    /**
     * Loads partial raw data.
     */
    private static class PartialRawLoader implements IPartialProcessor
    {
        /**
         * The decoder.
         */
        private final LzwVariableWidthBlockDecoder decoder;
        /**
         * The raw data loader.
         */
        private final IPartialRawDataLoader rawDataLoader;
        /**
         * The color palette.
         */
        private final IColorPalette colorPalette = null;
        /**
         * Gif palette loaded from frame block.
         */
        private final ColorPalette palette = null;
        /**
         * Source palette entries array.
         */
        private final int[] entries = null;
        /**
         * The transparent index byte.
         */
        private final byte transparentIndexByte = 0;
        /**
         * The transparent color.
         */
        private final int transparentColor = 0;
        /**
         * The transparent index.
         */
        private final int transparentIndex = 0;
        /**
         * The specifies if data should be corrected for transparency.
         */
        private final boolean hasTransparency = false;
        /**
         * The desired rectangle.
         */
        private final Rectangle desiredRectangle = new Rectangle();

        /** Initializes a new instance of the <see cref="PartialRawLoader"/> class.
         *
         * @param gifDecoder The decoder.
         * @param partialPixelLoader The partial pixel loader.
         * @param desiredRectangle The rectangle to load.
         */
        public PartialRawLoader(LzwVariableWidthBlockDecoder gifDecoder, IPartialRawDataLoader partialPixelLoader, Rectangle desiredRectangle)
        {
            // Keeps its own copy, so later changes to the caller's rectangle, such as the widening
            // in loadRawData, do not alter the clip area.
            desiredRectangle.CloneTo(this.desiredRectangle);
            this.decoder = gifDecoder;
            this.rawDataLoader = partialPixelLoader;
        }

        /**
         * Processes a rectangle of pixels.
         *
         * @param areaToProcess The rectangle to process.
         */
        @Override
        public void process(Rectangle areaToProcess)
        {
            int width = areaToProcess.getWidth();
            int height = areaToProcess.getHeight();
            // Every area is decoded in full, even when it does not overlap desiredRectangle, so
            // the LZW stream stays aligned with the next area.
            int totalCount = width * height;
            // A limit of zero or less means no limit. Example: a 1000x1000 area needs 1,000,000
            // bytes and throws only if the limit is positive and below that.
            if (BufferHelper.getMaxAllowedAllocation() > 0 && totalCount > BufferHelper.getMaxAllowedAllocation())
            {
                throw new OutOfMemoryException();
            }

            Rectangle intereserction = Rectangle.intersect(areaToProcess.Clone(), this.desiredRectangle.Clone()).Clone();
            byte[] allPixels = new byte[totalCount];
            byte[] result = null;
            // A separate buffer is allocated only for partial overlap. When the area lies wholly
            // inside desiredRectangle, result stays null.
            if (intereserction.getWidth() > 0 && intereserction.getHeight() > 0 && !intereserction.equals(Operators.boxing(areaToProcess)))
            {
                result = new byte[intereserction.getWidth() * intereserction.getHeight()];
            }

            // The decoder must fill the buffer exactly. A short read or a failed decode means the
            // frame holds fewer pixels than its dimensions state.
            ValueResult decoderResult = this.decoder.decode(allPixels, allPixels.length).Clone();
            int read = decoderResult.Value;
            if (allPixels.length != read || !decoderResult.Success)
            {
                throw new GifImageException("Found inconsistency in image data. The image data contained has incorrect pixels count.");
            }

            // Areas with no overlap were still decoded above but produce no callback.
            if (intereserction.getWidth() > 0 && intereserction.getHeight() > 0)
            {
                // Coordinates are relative to the area, for copying out of allPixels. Example:
                // area (0,10,100,5) and desired (20,0,30,50) intersect at (20,10,30,5), so the
                // copy starts at (20,0) within the area.
                Rectangle copiedRectangle = new Rectangle(intereserction.getLeft() - areaToProcess.getLeft(), intereserction.getTop() - areaToProcess.getTop(), intereserction.getWidth(), intereserction.getHeight());
                byte[] partialPixels = BufferHelper.fillDataSubset(allPixels, width, height, result, copiedRectangle.Clone(), false);
                // Shifts back to image coordinates for the loader, so (20,0) becomes (20,10).
                copiedRectangle.offset(areaToProcess.getLocation().Clone());
                // The end point is the right and bottom edges of the copied rectangle.
                this.rawDataLoader.process(copiedRectangle.Clone(), partialPixels, copiedRectangle.getLocation().Clone(), new Point(copiedRectangle.getRight(), copiedRectangle.getBottom()));
            }
        }
    }

    /**
     * Represents rectangular loader of partial pixels.
     */
    private static class PartialPixelLoader implements IPartialRawDataLoader
    {
        /**
         * The pixel loader.
         */
        private final IPartialArgb32PixelLoader pixelLoader;

        /**
         * The  reader.
         */
        private final GifFrameBlockDataReader reader;

        /**
         * The full rectangle.
         */
        private final Rectangle fullRectangle = new Rectangle();

        /** Initializes a new instance of the <see cref="PartialPixelLoader"/> class.
         *
         * @param fullRectangle The full rectangle.
         * @param reader  reader.
         * @param partialPixelLoader Pixel loader working with rectangles.
         */
        public PartialPixelLoader(Rectangle fullRectangle, GifFrameBlockDataReader reader, IPartialArgb32PixelLoader partialPixelLoader)
        {
            fullRectangle.CloneTo(this.fullRectangle);
            this.reader = reader;
            this.pixelLoader = partialPixelLoader;
        }

        /**
         * Processes a rectangle of raw data.
         *
         * @param rectangle The patch.
         * @param data The data.
         * @param start The start Point.
         * @param dimension The dimension.
         */
        @Override
        public void process(Rectangle rectangle, byte[] data, Point start, Point dimension)
        {

            int[] entries = this.reader.pixelsPalette.getArgb32Entries();
            if (this.reader.frameBlock != null)
            {
                GifGraphicsControlBlock block = this.reader.frameBlock.getControlBlock();
                if (block != null && block.hasTransparentColor())
                {
                    // An index outside the palette is ignored and the entries stay as loaded.
                    int index = Operators.castToInt32(block.getTransparentColorIndex(), 6);
                    if ((index >= 0 && index < entries.length))
                    {
                        // Clearing alpha makes this index decode to a fully transparent pixel with
                        // its RGB kept. Example: 0xFF336699 becomes 0x00336699.
                        entries[index] &= 0xffffff;
                    }
                }
            }

            // The converter intersects each area of fullRectangle with this patch, so areas
            // outside the patch produce nothing.
            PartialConverter converter = new PartialConverter(data, rectangle.Clone(), entries, this.pixelLoader);
            PartialProcessor.process(this.fullRectangle.Clone(), converter);
        }

        /**
         * Processes a rectangle of raw data.
         *
         * @param rectangle The patch.
         * @param data The data.
         * @param start The start Point.
         * @param end The end Point.
         * @param loadOptions The load options.
         */
        @Override
        public void process(Rectangle rectangle, byte[] data, Point start, Point end, LoadOptions loadOptions)
        {
            throw new NotImplementedException();
        }
    }

    /**
     * Represents processing palette pixels into Argb32 pixels.
     */
    private static class PartialConverter
            implements IPartialProcessor
    {
        /**
         * Partial data.
         */
        private final byte[] data;
        /**
         * Loads Argb32 pixels.
         */
        private final IPartialArgb32PixelLoader pixelLoader;
        /**
         * The palette entries.
         */
        private final int[] paletteEntries;
        /**
         * The data rectangle.
         */
        private Rectangle dataRect = new Rectangle();

        /** Initializes a new instance of the <see cref="PartialConverter" /> class.
         *
         * @param data The partial data.
         * @param dataRect The rectangle.
         * @param paletteEntries The palette entries.
         * @param partialPixelLoader The partial pixel loader.
         */
        public PartialConverter(byte[] data, Rectangle dataRect, int[] paletteEntries, IPartialArgb32PixelLoader partialPixelLoader)
        {
            this.paletteEntries = paletteEntries;
            this.data = data;
            dataRect.CloneTo(this.dataRect);
            this.pixelLoader = partialPixelLoader;
        }

        /**
         * Processes a rectangle of pixels.
         *
         * @param areaToProcess The rectangle to process.
         */
        @Override
        public void process(Rectangle areaToProcess)
        {
            // Only the part of the area covered by this patch is converted. An empty overlap
            // produces no callback.
            Rectangle rectangle = Rectangle.intersect(this.dataRect.Clone(), areaToProcess.Clone()).Clone();
            if (!rectangle.isEmpty())
            {
                int[] pixels = new int[rectangle.getWidth() * rectangle.getHeight()];
                for (int y = rectangle.getTop(); y < rectangle.getBottom(); y++)
                {
                    // Row offset into data, which is laid out row by row at dataRect's width.
                    // Example: top 10, width 30 and y 12 give 60.
                    int startIndex = (y - this.dataRect.getTop()) * this.dataRect.getWidth();
                    int pixelsStartIndex = (y - rectangle.getTop()) * rectangle.getWidth();
                    for (int x = 0; x < rectangle.getWidth(); x++)
                    {
                        pixels[x + pixelsStartIndex] = this.paletteEntries[Operators.castToInt32(this.data[x + startIndex], 6)];
                    }
                }

                // Pixels are handed over in image coordinates, with right and bottom as the end
                // point.
                this.pixelLoader.process(rectangle.Clone(), pixels, rectangle.getLocation().Clone(), new Point(rectangle.getRight(), rectangle.getBottom()));
            }
        }
    }
}
