/*
 * Decodes compressed TIFF strips into ARGB pixels for a requested area, leaving the actual
 * decompression to subclasses through initializeDecoderForStrip and decodeStripData. decode builds
 * a PartialLoader and hands it to PartialProcessor, which calls back its process method. Across
 * those calls the loader keeps a converter, the strip's byte budget and the rows to skip, so a
 * strip can be resumed where the last call stopped. A strip is started by seeking the StripReader,
 * then calling initializeDecoderForStrip, then building a fresh converter, in that order. In data
 * recovery mode, a strip that fails is painted with the background color and decoding resumes at
 * the next strip.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.readers;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.msMath;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodec;

abstract class TiffSimpleCompressReader
    extends com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.TiffCodecDataReader
{
    public TiffSimpleCompressReader(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions.TiffOptions options, int width, int height,
                                    com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions loadOptions)
    {
        super(options, width, height);
        this.loadOptions = loadOptions;
    }

    public void setBitsPerSample(int value)
    {
        this.bitsPerSample = value;
    }

    public void setPredictor(int value)
    {
        this.predictor = value;
    }

    public void setRowSize(int value)
    {
        this.rowSize = value;
    }

    public void setSamplesPerPixel(int value)
    {
        this.samplesPerPixel = value;
    }

    private static int maxPixelCount;
    private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions loadOptions;
    private int bitsPerSample;
    private int predictor;
    private int rowSize;
    private int samplesPerPixel;

    @Override
    public void decode(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream stream, com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle area,
                       com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader partialLoader)
    {
        // Copies the area for the loader and passes another copy to PartialProcessor, which drives
        // the loader's process method.
        PartialLoader loader = new PartialLoader(this, stream, partialLoader, area.Clone());
        com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.PartialProcessor.process(area.Clone(), loader);
    }

    /**
     * Called right after the StripReader has sought to a strip, before any decodeStripData call
     * for that strip.
     */
    protected abstract void initializeDecoderForStrip(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt.StripReader stripReader);

    /**
     * Fills buffer with decoded bytes and reports how many in Value; process feeds that count to
     * the converter before checking Success, so bytes decoded before a failure are still
     * converted.
     */
    protected abstract com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ValueResult decodeStripData(byte[] buffer, int bytesCount);

    /**
     * Per-decode state shared by successive process calls; the converter and strip counters
     * survive between calls so decoding continues mid-strip.
     */
    private static class PartialLoader implements com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialProcessor
    {
        private final TiffSimpleCompressReader codec;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader partialLoader;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt.StripReader stripReader;
        private final int rowsPerStrip;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle area = new com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle();
        private final int bytesPerRow;
        private final int[][] lutTable;
        private final com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.LoadOptions loadOptions;

        /**
         * Rows above this index belong to a strip that failed in recovery mode and are filled with
         * the background color.
         */
        private int skipBelowRow;
        private com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.IRawDataToColorConverter converter;
        /**
         * Decoded bytes expected from the current strip, compared with the converter's processed
         * count to tell when the strip is used up.
         */
        private int stripBytes;
        private boolean needsSeek;

        public PartialLoader(TiffSimpleCompressReader codec, com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream stream,
                             com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader partialLoader, com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle sourceArea)
        {
            // Keeps its own copy of the full area, which is given to every converter it creates.
            sourceArea.CloneTo(this.area);
            this.partialLoader = partialLoader;
            this.codec = codec;
            long[] stripOffsets = codec.getOptions().getStripOffsets();
            this.rowsPerStrip = codec.getRowsPerStrip();
            int bitsPerPixel = codec.getOptions().getBitsPerPixel();
            // Rounds bits up to whole bytes: width 10 at 1 bit per pixel gives (10 + 7) / 8 = 2
            // bytes.
            this.bytesPerRow = ((codec.getWidth() * bitsPerPixel) + 7) / 8;
            this.stripReader = new com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt.StripReader(stream.getStream(),
                                                                                                                                                              codec.getOptions(), codec.getHeight(),
                                                                                                                                                              stripOffsets.length,
                                                                                                                                                              this.rowsPerStrip);
            this.lutTable = TiffCodec.buildLutTable(codec.getOptions());
            this.loadOptions = codec.loadOptions;
        }

        @Override
        public void process(com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle areaToProcess)
        {
            // A positive maxPixelCount caps the area size; above it OutOfMemoryException is thrown
            // before any allocation.
            int pixelCount = areaToProcess.getWidth() * areaToProcess.getHeight();
            if (TiffSimpleCompressReader.maxPixelCount > 0 && pixelCount > TiffSimpleCompressReader.maxPixelCount)
                throw new OutOfMemoryException();
            int[] colors = com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ArrayHelper.getColors(pixelCount);
            int index = 0;
            int bufferSize = this.bytesPerRow * this.rowsPerStrip;
            // The buffer holds one strip of rows, except when that size equals four bytes per area
            // pixel; then it holds one row. For example, 400 bytes per row and 8 rows give 3200,
            // so an 800-pixel area gets a 400-byte buffer.
            byte[] buffer = com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.BufferHelper.allocate(bufferSize == pixelCount * 4 ? this.bytesPerRow : bufferSize);
            try
            {
                while (index < pixelCount)
                {
                    int processed = 0;
                    // Converts the flat pixel index back to an image row: width 100, top 40, index
                    // 250 gives row 42.
                    int row = (index / areaToProcess.getWidth()) + areaToProcess.getTop();
                    if (row < this.skipBelowRow)
                    {
                        // Pixels the converter already decoded but did not emit are written before
                        // any background fill.
                        if (this.converter != null)
                        {
                            int[] pos = {index};
                            this.converter.fillLeftValues(colors, pos);
                            index = pos[0];
                            if (index == pixelCount)
                                continue;
                        }
                        int dataBackgroundColor = this.loadOptions.getDataBackgroundColor();
                        // Counts the pixels up to the first row of the next strip, capped by what
                        // is left in the area: top 0, width 100, next strip at row 16, index 500
                        // gives 1100 pixels.
                        int min = msMath.min((this.stripReader.getNextStripLineIndex(row) - areaToProcess.getTop()) * areaToProcess.getWidth() - index,
                                pixelCount - index);
                        for (int fill = 0; fill < min; fill++)
                        {
                            colors[index++] = dataBackgroundColor;
                        }
                        // Forces a seek to a fresh strip once the skipped rows are passed.
                        this.needsSeek = true;
                        continue;
                    }
                    boolean incomplete = false;
                    if (this.converter != null)
                    {
                        processed = this.converter.getProcessedBytes();
                        incomplete = this.converter.hasIncompleteData();
                    }
                    // A new strip is started when a seek was requested, or when the current
                    // strip's bytes are all consumed and the converter holds no partial data.
                    if (this.needsSeek || (processed == this.stripBytes && !incomplete))
                    {
                        int seekToLineStrip = this.stripReader.seekToLineStrip(row);
                        this.codec.initializeDecoderForStrip(this.stripReader);
                        this.converter = this.codec.createConverter(this.codec.getOptions(), this.lutTable, this.area.Clone());
                        // The last strip may be short: height 100 and 16 rows per strip, with the
                        // strip starting at row 96, gives 4 rows times bytesPerRow.
                        this.stripBytes = msMath.min(this.codec.getHeight() - seekToLineStrip, this.rowsPerStrip) * this.bytesPerRow;
                        this.converter.setInitialRowIndex(seekToLineStrip);
                        this.needsSeek = false;
                    }
                    int[] pos = {index};
                    this.converter.fillLeftValues(colors, pos);
                    index = pos[0];
                    if (index < pixelCount)
                    {
                        // Requests one buffer's worth, but no more than the strip has left: 3000
                        // processed, buffer 400, strip 3200 gives min(3400, 3200) - 3000 = 200
                        // bytes.
                        int count = msMath.min(this.converter.getProcessedBytes() + buffer.length, this.stripBytes)
                                - this.converter.getProcessedBytes();
                        com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ValueResult result = this.codec.decodeStripData(buffer,
                                                                                                                                                    count).Clone();
                        int value = result.Value;
                        pos[0] = index;
                        this.converter.convert(buffer, value, colors, pos);
                        index = pos[0];
                        if (!result.Success)
                        {
                            // In recovery mode the rest of this strip is skipped: rows up to the
                            // next strip get the background color and needsSeek moves decoding on
                            // to that strip.
                            if (this.loadOptions != null && this.loadOptions.getDataRecoveryMode() != 0)
                            {
                                this.skipBelowRow = this.stripReader.getNextStripLineIndex(row);
                                this.needsSeek = true;
                                continue;
                            }
                            throw new InvalidOperationException(StringExtensions.concat(new String[]{"TiffImageException: The strip ",
                                                                                        Int32Extensions.toString(this.stripReader.getStripIndex()),
                                                                                        " has corrupt data and cannot be decoded. Error: ", result.ErrorMessage}));
                        }
                    }
                }
                // Hands the filled colors to the caller together with the area's top-left and
                // bottom-right corners.
                this.partialLoader.process(areaToProcess.Clone(), colors, areaToProcess.getLocation().Clone(),
                                           new com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Point(areaToProcess.getRight(),
                                                                                                                                              areaToProcess.getBottom()));
            }
            catch (java.lang.OutOfMemoryError e)
            {
                // Java's OutOfMemoryError from allocation or decoding is reported as the library's
                // OutOfMemoryException.
                throw new OutOfMemoryException("FrameworkException: Fatal error", e);
            }
        }
    }
}
