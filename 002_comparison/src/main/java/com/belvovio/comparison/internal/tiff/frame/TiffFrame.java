/*
 * Represents one TIFF page and writes it as an IFD followed by its strip data. writeFrame is the
 * core. It resets the options, sizes the IFD from placeholder strip tags, and streams strips
 * through FrameStripWriter into StripCollector, which starts just past the IFD's fixed block. It
 * then swaps the collected offsets, counts and rows-per-strip into the IFD and seeks back to write
 * the IFD, with its values placed after the strips. This works because the fixed block's length
 * depends only on the entry count, so strips can be written before the final strip values are
 * known.
 */
package com.belvovio.comparison.internal.tiff.frame;

import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.ColorInfo;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.ImageStripInfo;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffFrameBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffImageBase;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.TiffWriteContext;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.errors.FatalStreamException;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.handlers.StripHandler;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.handlers.StripProcessor;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.handlers.StripSink;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.options.ClearStateOp;
import com.belvovio.comparison.internal.tags.table.ExtendedTagTable;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.entries.IntTag;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.entries.ShortTag;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.writers.EmptyRecord;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.writers.WriterFactory;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.io.InputOutputStream;

///<summary>
///Represents a single frame of the Tiff image.
///</summary>
public final class TiffFrame extends TiffFrameBase {
    private ClearStateOp options;
    private int width;
    private int height;
    private ExtendedTagTable rendering;

    public TiffFrame(ClearStateOp options, int width,  int height) {
        if (options == null)
            throw new NullArgumentException("options");

        this.options = options;
        this.width = width;
        this.height = height;
    }

    /**
     * A null handler leaves the frame handler unset.
     */
    public TiffFrame(ClearStateOp options,  int width,  int height,  StripHandler handler) {
        if (options == null)
            throw new NullArgumentException("options");
        this.options = options;
        this.width = width;
        this.height = height;
        if (handler != null) {
            setFrameHandler(handler);
        }
    }

    ///<summary>
    ///Options used to save the TiffFrame.
    ///</summary>
    public ClearStateOp getOptions() {
        checkNotDisposed();
        return options;
    }

    ///<summary>
    ///Returns the height of the image.
    ///</summary>
    @Override
    public  int getHeight() {
        return height;
    }

    ///<summary>
    ///Returns the width of the image.
    ///</summary>
    @Override
    public  int getWidth() {
        return width;
    }

    public ExtendedTagTable getRendering() {
        return rendering;
    }

    public void setRendering(ExtendedTagTable value) {
        rendering = value;
    }

    /**
     * TiffImage writes each frame through this method, marking only the last frame so that its
     * next-IFD offset is 0.
     */
    public static void writeFrame(TiffImageBase image,  EmptyRecord writer,   boolean isLast,  ClearStateOp options, ExtendedTagTable tags) {
        options.reset();
        options.setWidth(image.getWidth());
        options.setHeight(image.getHeight());
        // JPEG compression
        if (options.getCompression() == 7) {
            // JPEG puts all rows in one strip and adds the subsampling and planar tags.
            options.setRowsPerStrip(image.getHeight());
            // Add YCbCr subsampling
            ShortTag subSampling = new ShortTag(530);
            subSampling.setValue(new short[] { 2, 2 });
            // Add PlanarConfiguration
            IntTag planar = new IntTag(284);
            planar.setValue(new int[] {1});

            // Add missing tags
            options.addTag(subSampling);
            options.addTag(planar);
        }

        // Single-element placeholders make the tags exist, so the IFD counts them when sizing
        // itself. Their real arrays replace them after the strips are written.
        options.setStripByteCounts(new long[] {0L});
        options.setStripOffsets(new long[] {0L});

        // Make sure rows per strip (278) is set
        if (!options.hasTag(278)) {
            // Set huge value so all rows go into one strip.
            options.setRowsPerStrip(0xFFFFFFFFL);
        }

        IfdEntry[] exifTags = null;
        IfdEntry[] gpsTags = null;
        if (tags != null) {
            exifTags = tags.getSecondTags();
            gpsTags = tags.getThirdTags();
        }

        IfdEntries ifd = new IfdEntries(options.getEntries(), exifTags, gpsTags);
        long startOffset = writer.getPosition();
        long ifdLength = ifd.getDataLength();
        // Strip data starts right after the fixed block. For example, startOffset 8 with 10
        // entries (126 bytes) puts the first strip at 134.
        FrameStripWriter stripWriter = new FrameStripWriter(options, BitOps.mask(BitOps.mask(BitOps.mask(startOffset, 11), 10) + BitOps.mask(ifdLength, 10), 10), writer, image.getWidth(), image.getHeight());

        if (image.isStripped()) {
            ImageStripInfo info = new ImageStripInfo(image.isTiled(), image.getTileSize(), stripWriter);
            image.processStrips(image.getRectangle().getStream(), info);
        } else
            image.processStrips(image.getRectangle().getStream(), stripWriter);

        // The IFD list was built from the earlier options entries, so without replaceEntries the
        // placeholders would be written.
        options.setStripByteCounts(stripWriter.getInfo().getStripByteCounts());
        options.setStripOffsets(stripWriter.getInfo().getStripOffsets());
        options.setRowsPerStrip(stripWriter.getInfo().getRowsPerStrip());
        // Replace RowsPerStrip, StripByteCounts and StripOffsets with the written values
        ifd.replaceEntries(new IfdEntry[] {options.getEntry(278), options.getEntry(279), options.getEntry(273)});
        long endPosition = stripWriter.getInfo().getPosition();
        // The writer returns to the reserved block. The IFD values go at endPosition, after all
        // strips.
        writer.seek(startOffset, 0);
        ifd.writeTo(writer, endPosition, isLast);
    }

    @Override
    protected void onDisposed() {
        // After disposal, getOptions fails its disposal check.
        this.options = null;
        super.onDisposed();
    }

    @Override
    public void writeTo( InputOutputStream stream) {
        checkNotDisposed();
        // "II" byte order unless the parent image defines one
        int byteOrder = 0x4949;
        if (BitOps.isInstance(getParent(), TiffImage.class))
            byteOrder = BitOps.cast(getParent(), TiffImage.class).getByteOrder();

        // Uses the parent TiffImage's byte order, or 0x4949 otherwise. A lone frame is always the
        // last one.
        writeFrame(this, WriterFactory.createWriter(stream, byteOrder), true, options, rendering);
    }

    @Override
    protected void setDimensions( int width,  int height) {
        this.width = width;
        this.height = height;
    }

    private static class FrameStripWriter implements StripProcessor
    {
        private final StripCollector info;
        private final Document strips;

        public FrameStripWriter( ClearStateOp options,  long offset,  EmptyRecord writer,   int width,   int height)
        {
            strips = StripLayoutFactory.create(options, width, height);

            long rowsPerStrip = options.getRowsPerStrip();

            // Planar configuration 2 makes each written buffer get a prefix before it is stored.
            info = new StripCollector(writer, offset, strips.getLength(), rowsPerStrip, strips.getHeaderInfo().getPlanarConfig() == 2);
        }

        public StripCollector getInfo() {
            return info;
        }

        @Override
        public void process( TiffWriteContext context,  int[] palette,  ColorInfo used,  ColorInfo trns) {
            try {
                strips.writeStrips(palette, context.getStream(), info);
            } catch (OutOfMemoryError e) {
                // Running out of memory while writing strips is reported as a
                // FatalStreamException.
                throw new FatalStreamException("Fatal error", e);
            }
        }
    }

    /**
     * Writes strip bytes sequentially from startOffset and records each strip's offset and byte
     * count as rows complete.
     */
    private static class StripCollector implements StripSink
    {
        private final EmptyRecord stream;
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long length;
         private final boolean prefixHeader;
        private long position;
        private long rowCount;
        private long stripIndex;
        private long bytesInStrip;

        public StripCollector( EmptyRecord stream,  long startOffset,  long length,  long rowsPerStrip,  boolean prefixHeader) {
            this.prefixHeader = prefixHeader;
            this.stream = stream;
            this.position = startOffset;
            // A rowsPerStrip of 0 means one strip. The strip count rounds up: 480 rows at 16 give
            // 30 strips, and 500 give 32. At 0xFFFFFFFF the count is 0, plus 1 for the remainder.
            this.rowsPerStrip = (rowsPerStrip == 0) ? length : rowsPerStrip;
            long stripCount = length / this.rowsPerStrip;
            if (length % this.rowsPerStrip != 0)
                stripCount++;

            stripOffsets = new long[(int) stripCount];
            stripByteCounts = new long[(int) stripCount];
            stripOffsets[0] = startOffset;
            this.length = length;
        }

        public long[] getStripOffsets() {
            return stripOffsets;
        }

        public long[] getStripByteCounts()
        {
            return stripByteCounts;
        }

        public long getRowsPerStrip()
        {
            return rowsPerStrip;
        }

        public long getPosition()
        {
            return position;
        }

        @Override
        public void write( byte[] buffer,  int length)
        {
            if (prefixHeader)
                SetFontNameOp.writePrefix(buffer, 0, length);

            // The stream is seeked to the collector's own position on every write, so other seeks
            // on it do not break the sequence. Here length is the buffer's byte count, not the row
            // total.
            stream.seek(position, 0);
            stream.writeBytes(buffer, 0, length);
            position += length;
            bytesInStrip += length;
        }

        @Override
        public void advanceRow()
        {
            rowCount = rowCount + 1;
            // A strip closes at each multiple of rowsPerStrip or at the final row. With 40 rows at
            // 16 per strip, rows 16, 32 and 40 close strips 0, 1 and 2. The next strip's offset is
            // the current position, skipped once all strips are filled.
            if (rowCount % rowsPerStrip == 0 || rowCount == length)
            {
                stripByteCounts[(int) stripIndex++] = bytesInStrip;
                if (stripIndex < stripOffsets.length)
                    stripOffsets[(int) stripIndex] = position;

                bytesInStrip = 0;
            }
        }

        @Override
        public void advance( int count)
        {
            rowCount = rowCount + count;
            // The test runs once, on the total after adding count. A strip closes only if that
            // total lands on a multiple or on length.
            if (rowCount % rowsPerStrip == 0 || rowCount == length)
            {
                stripByteCounts[(int) stripIndex++] = bytesInStrip;
                if (stripIndex < stripOffsets.length)
                    stripOffsets[(int) stripIndex] = position;

                bytesInStrip = 0;
            }
        }
    }
}
