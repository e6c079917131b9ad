/*
 * Reads uncompressed TIFF strip data straight from the stream and converts it into ARGB pixels for
 * a requested area. decode builds a PartialLoader and passes it to PartialProcessor, which calls
 * back its process method. For each row, process finds the strip through ChunkHelper and computes
 * the file offset of the area's first byte. It reads the bytes with PartialDataLoader and feeds
 * them to one converter that lives for the whole decode. The loader remembers the last top row and
 * the rows to skip, so a later call on the same top first takes the converter's leftover pixels,
 * and a failed strip in recovery mode is filled with the background color.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.BufferReaderResult;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.PartialDataLoader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodec;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ChunkHelper;

import java.awt.Color;

/**
 * TIFF Uncompressed data reader
 */
public class TiffUncompressedReader extends com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodecDataReader {
    public TiffUncompressedReader(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions.TiffOptions options, int width, int height,
                                  com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions loadOptions) {
        super(options, width, height);
        this.loadOptions = loadOptions;
    }

    private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions loadOptions;
    private static int maxPixelCount;

    @Override
    public void decode(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream stream, com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle area,
                       com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader partialLoader) {
        // Copies the area for the loader and passes another copy to PartialProcessor, which drives
        // the loader's process method.
        PartialLoader loader = new PartialLoader(this, stream, partialLoader, area.Clone());
        com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.PartialProcessor.process(area.Clone(), loader);
    }

    static class PartialLoader implements com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor {
        public PartialLoader(TiffUncompressedReader codec, com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream stream,
                             com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader partialLoader,
                             com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle area) {
            // The full area's left and right edges are kept to recognise later calls whose area
            // starts at the same column or reaches the same right edge.
            this.left = area.getLeft();
            this.right = area.getRight();
            this.partialLoader = partialLoader;
            this.stream = stream;
            this.stripOffsets = codec.getOptions().getStripOffsets();
            this.chunkHelper = new ChunkHelper(codec.getHeight(), this.stripOffsets.length, codec.getRowsPerStrip());
            int[][] lut = TiffCodec.buildLutTable(codec.getOptions());
            this.converter = codec.createConverter(codec.getOptions(), lut, area.Clone());
            this.bitsPerPixel = codec.getOptions().getBitsPerPixel();
            this.bytesPerRow = (this.bitsPerPixel * codec.getWidth() + 7) / 8;
            this.loadOptions = codec.loadOptions;
            // Index of the last byte holding pixel data in a row: 24 bits per pixel and width 10
            // give (240 - 1) / 8 = 29.
            this.lastByteIndex = (this.bitsPerPixel * codec.getWidth() - 1) / 8;
            // Only in recovery mode is the configured background color used; otherwise the white
            // default stays.
            if (this.loadOptions != null && this.loadOptions.getDataRecoveryMode() != 0) {
                this.backgroundColor = this.loadOptions.getDataBackgroundColor();
            }
        }

        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream stream;
        private final long[] stripOffsets;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader partialLoader;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ChunkHelper chunkHelper;
        private final int bytesPerRow;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.IRawDataToColorConverter converter;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions loadOptions;
        private int backgroundColor = Color.WHITE.getRGB();
        private final int bitsPerPixel;
        private final int right;
        private final int left;
        private final int lastByteIndex;
        private int lastTop;
        private int skipBelowRow;

        @Override
        public void process(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle areaToProcess) {
            int width = areaToProcess.getWidth();
            int left = areaToProcess.getLeft();
            int height = areaToProcess.getHeight();
            int right = areaToProcess.getRight();
            int top = areaToProcess.getTop();
            int bottom = areaToProcess.getBottom();
            int pixelCount = width * height;
            if (TiffUncompressedReader.maxPixelCount > 0 && pixelCount > TiffUncompressedReader.maxPixelCount)
                throw new OutOfMemoryException();
            int index = 0;
            int[] colors = com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ArrayHelper.getColors(pixelCount);
            // A call with the same top as the previous one first emits the pixels the converter
            // still holds from that call.
            if (this.lastTop == top) {
                int[] pos = {0};
                this.converter.fillLeftValues(colors, pos);
                index = pos[0];
            }
            if (index < pixelCount) {
                // First byte of the area's columns within a row: 8 bits per pixel and left 5 give
                // byte 5 when index is 0.
                int byteStart = (this.bitsPerPixel * (left + index)) / 8;
                // Last byte for the right edge: 8 bits per pixel and right 20 give byte 19, so
                // rowBytes is 15 for left 5.
                int byteEnd = (this.bitsPerPixel * right - 1) / 8;
                int rowBytes = byteEnd - byteStart + 1;
                int chunk = 0;
                // Strip lookup is skipped when top is 0, where strip 0 is used.
                if (top > 0) {
                    chunk = this.chunkHelper.getChunkIndex(top);
                }
                int row = top;
                while (index < pixelCount && row < bottom) {
                    // Moves to the next strip when the row reaches that strip's first row, only
                    // for areas ending at the full area's right edge.
                    if (row == this.chunkHelper.get_Item(chunk + 1) && this.right == right) {
                        chunk++;
                    }
                    if (row < this.skipBelowRow) {
                        int[] pos = {index};
                        // Pixels up to the first row past the failed strip get the background
                        // color, and the row is recomputed from the new index.
                        fillBackground(colors, top, width, pos);
                        index = pos[0];
                        row = (index / width) + top;
                        continue;
                    }
                    int rowCount = 1;
                    if (left == this.left) {
                        // The converter is repositioned only for areas that start at the full
                        // area's left column.
                        this.converter.setInitialXYPositionExact(left, row);
                    }
                    // The strip offset is read as an unsigned 32-bit value, and the row's place
                    // within the strip is added: strip at 1000 starting at row 16, row 18, 30
                    // bytes per row and byteStart 0 give offset 1060.
                    long offset = (this.stripOffsets[chunk] & 0xffffffffL) + ((row - this.chunkHelper.get_Item(chunk)) * this.bytesPerRow) + byteStart;
                    // When each row is read in full, the rest of the strip is fetched in one
                    // request, capped by the rows left in the area.
                    if (byteStart == 0 && byteEnd == this.lastByteIndex) {
                        // Full-width rows are contiguous in the file, so the rest of the strip is
                        // read at once: strip ending before row 32, row 18 and area bottom 25 give
                        // min(14, 7) = 7 rows.
                        rowCount = msMath.min(this.chunkHelper.get_Item(chunk + 1) - row, bottom - row);
                    }
                    // Pixel index where this read's rows end within the colors array; the inner
                    // loop runs until the converter reaches it.
                    long endIndex = (long) ((row + rowCount - top) * width);
                    // Reads exactly rowCount * rowBytes bytes from offset, returned in one or more
                    // packs.
                    PartialDataLoader loader = new PartialDataLoader(this.stream.getStream(), offset, rowCount * rowBytes);
                    // if the complete frame intersects the area of interest, we read as complete as possible.
                    do {
                        BufferReaderResult result = loader.readDataPack().Clone();
                        if (result.Result != 0) {
                            // error: fail, or fill the rest of the strip with the background color.
                            if (this.loadOptions == null || this.loadOptions.getDataRecoveryMode() == 0) {
                                throw new InvalidOperationException(StringExtensions.concat(new String[]{"TiffImageException: Failed to decode the image strip ", Int32Extensions.toString(chunk), ". Details: ", result.ErrorMessage}));
                            }
                            // The rows still left in the failed strip are marked for skipping and
                            // filled now; the read loop is then left.
                            this.skipBelowRow = this.chunkHelper.get_Item(chunk + 1);
                            int[] pos = {index};
                            fillBackground(colors, top, width, pos);
                            index = pos[0];
                            break;
                        }
                        int[] pos = {index};
                        this.converter.convert(result.Buffer, result.BufferLength, colors, pos);
                        index = pos[0];
                    }
                    while (index < endIndex);
                    row += rowCount;
                }
            }
            // Remembered so that a following call with the same top can resume from the
            // converter's leftover pixels.
            this.lastTop = top;
            this.partialLoader.process(areaToProcess.Clone(), colors, areaToProcess.getLocation().Clone(), new com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Point(areaToProcess.getRight(), areaToProcess.getBottom()));
        }

        /**
         * Writes the background color from pos up to the first pixel of row skipBelowRow, relative
         * to top, capped by the array: width 100, top 10, skipBelowRow 16 and pos 250 fill 350
         * pixels.
         */
        private void fillBackground(int[] colors, int top, int width, int[] pos) {
            int count = width * (this.skipBelowRow - top);
            int min = msMath.min(colors.length - pos[0], count - pos[0]);
            for (int idx = 0; idx < min; idx++) {
                colors[pos[0]++] = this.backgroundColor;
            }
        }
    }
}
