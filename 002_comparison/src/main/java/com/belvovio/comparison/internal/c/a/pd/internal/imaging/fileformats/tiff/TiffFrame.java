/*
 * Holds one TIFF frame's size, options and EXIF data, and writes the frame as an IFD followed by
 * its pixel strips. save_internalized reserves space for the IFD, streams pixels from a
 * RasterPixelSource through a loader chain into PixelSink, which encodes them and hands the bytes
 * to StripTracker. StripTracker writes at its own running offset and records each strip's offset
 * and byte count. Those tables are then copied into the options and the IFD is written back at the
 * reserved position, so pixels must be flushed before the tables are read.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.comparison.internal.c.a.pd.internal.exceptions.ImagingException;
import com.belvovio.comparison.internal.c.a.pd.internal.exif.ExifData;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.NonDisposableStream;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PartialArgb32PixelLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PixelPoint;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.PixelRectangle;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterCachedImage;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterDataLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RasterPixelSource;
import com.belvovio.comparison.internal.c.a.pd.internal.imaging.RawDataWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.loaders.BoundedPixelLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.loaders.ColorReplacingLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.loaders.StreamDataLoader;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.tiffoptions.TiffOptions;
import com.belvovio.comparison.internal.c.a.pd.internal.tiffstream.TiffStreamFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.tiffstream.TiffStreamWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.tifftags.IntArrayTag;
import com.belvovio.comparison.internal.c.a.pd.internal.tifftags.ShortArrayTag;
import com.belvovio.comparison.internal.c.a.pd.internal.tiffwriter.ByteSwapper;
import com.belvovio.comparison.internal.c.a.pd.internal.tiffwriter.IfdWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.tiffwriter.TiffEncoder;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

import java.io.InputStream;

/**
 * Represents a Tiff image frame.
 *
 */
public final class TiffFrame extends RasterCachedImage {
    /**
     * Gets the vertical resolution of the tiff frame in pixels per inch.
     *
     * @return The vertical resolution of the tiff frame in pixels per inch
     */
    @Override
    public double getVerticalResolution() {
        // Uses the options' Y resolution when options exist and carry one, otherwise the base
        // image's value.
        TiffRational res = null;
        if (this.frameOptions != null) {
            res = this.frameOptions.getYResolution();
        }
        if (res != null) {
            return res.getValue();
        }
        return super.getVerticalResolution();
    }

    /**
     * Gets the horizontal resolution of the tiff frame in pixels per inch.
     *
     * @return The horizontal resolution of the tiff frame in pixels per inch
     */
    @Override
    public double getHorizontalResolution() {
        // Same fallback as the vertical resolution, using the X resolution.
        TiffRational res = null;
        if (this.frameOptions != null) {
            res = this.frameOptions.getXResolution();
        }
        if (res != null) {
            return res.getValue();
        }
        return super.getHorizontalResolution();
    }

    public TiffFrame(InputStream stream) {
        this(Stream.fromJava(stream));
    }

    TiffFrame(Stream stream) {
        // Loads with default options built from TiffOptions(0).
        this(stream, new TiffOptions(0));
    }

    TiffFrame(Stream stream, TiffOptions options) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // Width, height and palette come from the image the stream loader exposes.
        initialize(new StreamDataLoader(stream), options);
    }

    public TiffFrame(TiffOptions options, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        // No data loader is set here, so pixels must come from elsewhere.
        this.frameOptions = options;
        this.width = width;
        this.height = height;
    }

    public TiffFrame(TiffOptions options, int width, int height, RasterDataLoader dataReader) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        this.frameOptions = options;
        this.width = width;
        this.height = height;

        // A null reader leaves the frame without a data loader instead of failing.
        if (dataReader != null) {
            this.setDataLoader(dataReader);
        }
    }

    /**
     * Gets the number of bits per pixel.
     *
     * @return The number of bits per pixel.
     */
    @Override
    public int getBitsPerPixel() {
        ensureLoaded();
        return getFrameOptions().getBitsPerPixel();
    }

    private TiffOptions frameOptions;

    /**
     * Gets the frame configuration options.
     *
     * @return The frame options.
     */
    public TiffOptions getFrameOptions() {
        ensureLoaded();
        return this.frameOptions;
    }

    private int height;

    /**
     * Gets the height of the Tiff frame.
     *
     * @return The height.
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    private int width;

    /**
     * Gets the width of the Tiff frame.
     *
     * @return The width.
     */
    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * When set, its additional and EXIF tags are written into the frame's IFD on save; null adds
     * no extra tags.
     */
    private ExifData exifData;

    public ExifData getExifData() {
        return exifData;
    }

    /**
     * Sets the EXIF data.
     *
     * @param value The EXIF data to set.
     */
    public void setExifData(ExifData value) {
        exifData = value;
    }

    /**
     * Writes one frame. It reserves room for the IFD at the current position, writes the pixel
     * strips after it, then seeks back and writes the IFD with the real strip tables. frameOptions
     * is modified: size, strip tags, and for JPEG compression (7) the subsampling and planar tags.
     */
    public static void save_internalized(RasterPixelSource imageToLoadPixelsFrom, TiffStreamWriter fileStream, boolean isLastFrame, TiffOptions frameOptions, ExifData exifData, PixelRectangle destImageBounds) {

        // Validation runs before any option is changed.
        frameOptions.validate();

        // An empty destination is filled in place with the source bounds, so the caller's
        // rectangle is changed.
        if (destImageBounds.isEmpty()) {
            imageToLoadPixelsFrom.getBounds().copyTo(destImageBounds);
        }


        // arrange tiff specific frame options
        frameOptions.setImageWidth((long) destImageBounds.getWidth() & 0xFFFFFFFFL);
        // Both sizes are masked to unsigned 32-bit values, as TIFF stores them.
        frameOptions.setImageLength((long) destImageBounds.getHeight() & 0xFFFFFFFFL);

        // check for subsampling
        if (frameOptions.getCompression() == 7) {
            // the whole frame goes into a single strip
            frameOptions.setRowsPerStrip((long) destImageBounds.getHeight() & 0xFFFFFFFFL);
            // set sub-sampling factor
            ShortArrayTag subSamplings = new ShortArrayTag(0x0212);
            // YCbCrSubSampling of 2,2 halves chroma in both directions.
            subSamplings.setValues(new short[]
                    {
                            2, 2
                    });
            // PlanarConfiguration 1 stores components interleaved (chunky).
            IntArrayTag planarConfiguration = new IntArrayTag(0x011c);
            planarConfiguration.setValues(new int[]
                    {
                            1
                    });
            frameOptions.addTag(subSamplings);
            frameOptions.addTag(planarConfiguration);
        }

        // placeholder strip tables, filled in once the pixel data is written
        frameOptions.setStripByteCounts(new long[]
                {
                        0
                });
        // The strip tags must exist before IfdWriter is built below, since it takes the tag list
        // and reports the space to reserve.
        frameOptions.setStripOffsets(new long[]
                {
                        0
                });
        // Without a RowsPerStrip tag a value of 0xFFFFFFFF is set, which StripTracker turns into a
        // single strip.
        if (!frameOptions.hasTag(TiffFrame.RowsPerStripTag)) {
            frameOptions.setRowsPerStrip(0xffffffffL);
        }

        TiffTag[] additionalIfds = null;
        TiffTag[] exifdIfds = null;
        if (exifData != null) {
            additionalIfds = exifData.getAdditionalTags();
            exifdIfds = exifData.getExifTags();
        }

        // The IFD is only sized here; it is written last, after the strip tables are known.
        IfdWriter ifdWriter = new IfdWriter(frameOptions.getTags(), additionalIfds, exifdIfds);
        long startPos = fileStream.getPosition();
        // Pixel data starts right after the reserved IFD space, e.g. startPos 8 and an IFD size of
        // 200 put the first strip at 208.
        long dataPos = startPos + ifdWriter.getSize();
        PixelSink pixelsSink = new PixelSink(frameOptions, (long) dataPos & 0xFFFFFFFFL, fileStream,
                destImageBounds.getWidth(), destImageBounds.getHeight());

        // Now select the rectange that should be exported
        PixelRectangle rectangleToExtract = PixelRectangle
                .intersect(destImageBounds.copy(), imageToLoadPixelsFrom.getBounds().copy()).copy();

        BoundedPixelLoader graySink = new BoundedPixelLoader(imageToLoadPixelsFrom.getBounds().copy(),
                destImageBounds.copy(), pixelsSink, true);

        // check if this frame contains rectangle of positive dimensions in the pixels too
        if (rectangleToExtract.getWidth() > 0 && rectangleToExtract.getHeight() > 0) {
            // With a transparent colour, pixels pass through a ColorReplacingLoader built from the
            // transparent and background colours before reaching graySink.
            if (imageToLoadPixelsFrom.hasTransparentColor()) {
                ColorReplacingLoader replacingSink = new ColorReplacingLoader(imageToLoadPixelsFrom.getTransparentColor()
                        .toArgb(), imageToLoadPixelsFrom.getBackgroundColor().toArgb(), graySink);
                imageToLoadPixelsFrom.loadPartialArgb32Pixels(rectangleToExtract.copy(), replacingSink);
            } else {
                imageToLoadPixelsFrom.loadPartialArgb32Pixels(rectangleToExtract.copy(), graySink);
            }
        }

        graySink.flush(); // Do not forget to flush updated data

        // The tables are read after the flush so they include every row pushed to the tracker.
        frameOptions.setStripByteCounts(pixelsSink.getStripTracker().getStripByteCounts());
        frameOptions.setStripOffsets(pixelsSink.getStripTracker().getStripOffsets());
        frameOptions.setRowsPerStrip(pixelsSink.getStripTracker().getRowsPerStrip());
        ifdWriter.updateTags(new TiffTag[]
                {
                        frameOptions.getTagByType(TiffFrame.RowsPerStripTag),
                        frameOptions.getTagByType(TiffFrame.StripByteCountsTag),
                        frameOptions.getTagByType(TiffFrame.StripOffsetsTag)
                });

        // The tracker's offset is now the byte just after the last strip; the stream is then moved
        // back to the reserved space for the IFD.
        long endOfData = pixelsSink.getStripTracker().getOffset();
        fileStream.setPosition(startPos);
        ifdWriter.write(fileStream, endOfData, isLastFrame);
    }

    @Override
    protected void releaseResources() {
        // Options are dropped before the base class releases its own resources.
        this.frameOptions = null;
        super.releaseResources();
    }

    @Override
    protected void saveData(Stream stream) {
        // Loading first makes frameOptions available; save_internalized then updates these same
        // options in place.
        ensureLoaded();

        // Byte order of the containing TIFF, little-endian ("II") when there is none
        int byteOrder = 0x4949;
        // A containing TIFF's byte order is used so this frame matches the rest of the file.
        if (TypeHelper.isInstance(getContainer(),
                TiffContainer.class)) {
            byteOrder = TypeHelper
                    .castTo(getContainer(), TiffContainer.class).getByteOrder();
        }

        // The wrapper is disposed in the finally block whether or not saving throws.
        NonDisposableStream nonDisposableStream = new NonDisposableStream(stream);
        try {
            save_internalized(this, TiffStreamFactory.create(nonDisposableStream, byteOrder), true, this.frameOptions,
                    this.exifData, this.getBounds().copy());
        } finally {
            if (nonDisposableStream != null) {
                nonDisposableStream.dispose();
            }
        }
    }


    @Override
    protected void setSize(int width, int height) {
        // Only the stored size changes; the options' width and length are updated at the next
        // save.
        this.width = width;
        this.height = height;
    }

    private void initialize(StreamDataLoader source, TiffOptions options) {
        this.setDataLoader(source);

        this.frameOptions = options;
        this.width = source.getImage().getWidth();
        this.height = source.getImage().getHeight();
        this.setPalette(source.getImage().getPalette());
    }

    /*
     * Writes the pixel data to the stream and builds up the strip table.  */
    private static class StripTracker implements RawDataWriter {
        private final boolean needsByteSwap;
        private long offset;
        private final long rowsPerStrip;
        private final long[] stripByteCounts;
        private final long[] stripOffsets;
        private final TiffStreamWriter output;
        private long rowCount;
        private long stripBytes;
        private long stripIndex;
        private final long totalRows;

        public StripTracker(TiffStreamWriter output, long offset, long totalHeight, long rowsPerStrip, boolean needsByteSwap) {
            this.needsByteSwap = needsByteSwap;
            this.output = output;
            this.offset = offset;
            // A rowsPerStrip of 0 means one strip for the whole height.
            this.rowsPerStrip = ((long) rowsPerStrip & 0xFFFFFFFFL) == 0 ? totalHeight : rowsPerStrip;
            // Strip count rounds up, e.g. 10 rows at 4 per strip gives 10/4 = 2 plus 1 for the
            // remainder, so 3 strips; with 0xFFFFFFFF the quotient is 0 and any nonzero height
            // yields 1.
            long stripCount = ((long) totalHeight & 0xFFFFFFFFL) / ((long) this.rowsPerStrip & 0xFFFFFFFFL);
            if (((long) ((long) totalHeight & 0xFFFFFFFFL) % ((long) this.rowsPerStrip & 0xFFFFFFFFL)) != 0) {
                stripCount++;
            }

            this.stripOffsets = new long[(int) ((long) stripCount & 0xFFFFFFFFL)];
            this.stripByteCounts = new long[(int) ((long) stripCount & 0xFFFFFFFFL)];
            // The first strip begins at the starting offset; later offsets are filled as strips
            // close.
            this.stripOffsets[0] = offset;
            this.totalRows = totalHeight;
        }

        public long[] getStripOffsets() {
            return this.stripOffsets;
        }

        public long[] getStripByteCounts() {
            return this.stripByteCounts;
        }

        public long getRowsPerStrip() {
            return this.rowsPerStrip;
        }

        public long getOffset() {
            return this.offset;
        }

        @Override
        public void writeBytes(byte[] data, int amount) {
            // Bytes are swapped in the caller's buffer when the encoder's byte-order option equals
            // 2.
            if (this.needsByteSwap) {
                ByteSwapper.swap(data, 0, amount);
            }

            // Each write seeks to the tracked offset, so data lands in sequence regardless of
            // where the stream was left.
            this.output.setPosition(this.offset);
            this.output.write(data, 0, amount);

            // Offset and strip byte total wrap as unsigned 32-bit values.
            this.offset = (this.offset & 0xffffffffL) + (amount & 0xffffffffL & 0xffffffffL) & 0xffffffffL;
            this.stripBytes = (this.stripBytes & 0xffffffffL) + (amount & 0xffffffffL & 0xffffffffL) & 0xffffffffL;
        }

        @Override
        public void endRow() {
            // Example with 4 rows per strip and 10 rows: strips close after rows 4, 8 and 10, and
            // the offsets of strips 1 and 2 are set at rows 4 and 8.
            this.rowCount++;
            if (((long) ((long) this.rowCount & 0xFFFFFFFFL) % ((long) this.rowsPerStrip & 0xFFFFFFFFL)) == 0
                    || (this.rowCount & 0xFFFFFFFFL) == (this.totalRows & 0xFFFFFFFFL)) {
                this.stripByteCounts[(int) stripIndex++] = stripBytes;
                // After the last strip the index equals the array length, so no further offset is
                // stored.
                if ((long) (this.stripIndex & 0xFFFFFFFFL) < stripOffsets.length) {
                    this.stripOffsets[(int) this.stripIndex] = offset;
                }

                this.stripBytes = 0;
            }
        }

        @Override
        public void advanceRows(int rows) {
            // Several rows are added at once, and the boundary test runs only on the new count,
            // closing at most one strip per call.
            this.rowCount = (this.rowCount & 0xffffffffL) + (rows & 0xffffffffL & 0xffffffffL) & 0xffffffffL;
            if (((long) ((long) this.rowCount & 0xFFFFFFFFL) % ((long) this.rowsPerStrip & 0xFFFFFFFFL)) == 0
                    || (this.rowCount & 0xFFFFFFFFL) == (this.totalRows & 0xFFFFFFFFL)) {
                this.stripByteCounts[(int) stripIndex++] = stripBytes;
                if ((long) (this.stripIndex & 0xFFFFFFFFL) < stripOffsets.length) {
                    this.stripOffsets[(int) this.stripIndex] = offset;
                }

                this.stripBytes = 0;
            }
        }
    }

    private static class PixelSink implements PartialArgb32PixelLoader {
        private final TiffEncoder encoder;
        private final StripTracker stripTracker;

        public PixelSink(TiffOptions frameOptions, long offset, TiffStreamWriter dataStream, int itemWidth, int itemHeight) {
            // The encoder is created from the options and item size, and StripTracker's total row
            // count is taken from the encoder rather than from itemHeight.
            this.encoder = TiffEncoderFactory.create(frameOptions, itemWidth, itemHeight);
            long rowsPerStrip = frameOptions.getRowsPerStrip();
            stripTracker = new StripTracker(dataStream, offset,
                    (long) encoder.getRowCount() & 0xFFFFFFFFL, rowsPerStrip,
                    encoder.getOptions().getByteOrder() == 2);
        }

        public StripTracker getStripTracker() {
            return stripTracker;
        }

        @Override
        public void process(PixelRectangle rectangle, int[] pixels, PixelPoint start,
                                PixelPoint end) {
            try {
                // Each delivered rectangle is encoded straight into the tracker, which writes it
                // out.
                encoder.encode(pixels, rectangle.copy(), stripTracker);
            } catch (OutOfMemoryError e) {
                throw new ImagingException("Fatal error", e);
            }
        }
    }

    // RowsPerStrip tag id
    private final static int RowsPerStripTag = 0x0116;
    // StripOffsets tag id
    private final static int StripOffsetsTag = 0x0111;
    // StripByteCounts tag id
    private final static int StripByteCountsTag = 0x0117;
}
