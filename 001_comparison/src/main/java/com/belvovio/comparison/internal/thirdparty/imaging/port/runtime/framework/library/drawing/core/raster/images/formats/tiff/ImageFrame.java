/*
 * Encodes one raster frame of a TIFF image as strips on a stream, keeping its own size, settings
 * and tags. writeFrame prepares the tag settings and reserves room for the directory at the
 * current stream position. It then reads the source region through FrameBufferHandler, which
 * encodes the pixels and hands the bytes to StripOffsetTracker. The tracker writes each buffer
 * after the reserved area and records per-strip offsets and byte counts. writeFrame copies these
 * into the settings, seeks back and writes the directory. A frame written alone uses its parent
 * MultiFrameImage's byte order when it has one.
 */
package com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff;

import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.helpers.TypeUtils;
import com.belvovio.comparison.internal.drawing.quantization.ColorReplacer;
import com.belvovio.comparison.internal.drawing.quantization.Dimensions;
import com.belvovio.comparison.internal.drawing.quantization.IntRectangle;
import com.belvovio.comparison.internal.drawing.quantization.RasterCache;
import com.belvovio.comparison.internal.drawing.quantization.RasterSource;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff.streams.StripSource;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff.streams.StripSourceFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff.tags.IntDirectoryEntry;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.formats.tiff.tags.ShortDirectoryEntry;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.loading.IBufferHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.loading.IRowDataHandler;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.loading.RasterSourceContract;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.metadata.FrameTags;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.library.drawing.core.raster.images.options.ImageSettings;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.ArgumentNullException;
import com.belvovio.comparison.internal.thirdparty.imaging.port.runtime.framework.system.ImageSizeException;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;

/**
 * Width and height are held in fields rather than read from the pixel cache, and updateDimensions
 * is the hook that changes them.
 */
public final class ImageFrame extends RasterCache {
    private ImageSettings settings;
    private int width;
    private int height;
    private FrameTags tags;

    /**
     * Settings are mandatory, while width and height are stored without checks; this form attaches
     * no raster source.
     */
    public ImageFrame(ImageSettings settings, int width, int height) {
        if (settings == null) {
            throw new ArgumentNullException("options");
        } else {
            this.settings = settings;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * A null source is allowed and leaves setSource uncalled.
     */
    public ImageFrame(ImageSettings settings, int width, int height, RasterSourceContract source) {
        if (settings == null) {
            throw new ArgumentNullException("options");
        } else {
            this.settings = settings;
            this.width = width;
            this.height = height;
            if (source != null) {
                this.setSource(source);
            }

        }
    }

    public ImageSettings getSettings() {
        this.verifyNotDisposed();
        return this.settings;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    /**
     * Tags may stay null, and writeFrame then passes null offset and byte-count tag arrays to
     * IfdWriter.
     */
    public FrameTags getTags() {
        return this.tags;
    }

    public void setTags(FrameTags tags) {
        this.tags = tags;
    }

    /**
     * The settings argument is changed in place: width, height, strip tags and possibly extra tags
     * are overwritten, so the same object carries the results afterwards. The directory is written
     * at the stream's current position and the pixel data follows it.
     */
    public static void writeFrame(RasterSource source, StripSource stream, boolean isLastFrame, ImageSettings settings, FrameTags frameTags) {
        settings.validate();
        // The dimensions in settings are overwritten from the source, whatever they held before.
        settings.setWidth(TypeUtils.toInt64(source.getWidth(), 9));
        settings.setHeight(TypeUtils.toInt64(source.getHeight(), 9));
        ShortDirectoryEntry shortEntry;
        // With compression 7 the whole image becomes a single strip, because rows per strip is set
        // to the height. Two extra tags are also added: 530 with values {2, 2} and 284 with {1}.
        if (settings.getCompression() == 7) {
            settings.setRowsPerStrip(TypeUtils.toInt64(source.getHeight(), 9));
            shortEntry = new ShortDirectoryEntry(530);
            shortEntry.setValues(new short[]{2, 2});
            IntDirectoryEntry intEntry = new IntDirectoryEntry(284);
            intEntry.setValues(new int[]{1});
            settings.addTag(shortEntry);
            settings.addTag(intEntry);
        }

        // These single-entry placeholder arrays make the strip tags exist when getTagEntries feeds
        // the IfdWriter below; the tracker's real arrays replace them after encoding.
        settings.setStripByteCounts(new long[1]);
        settings.setStripOffsets(new long[1]);
        // Without tag 278, rows per strip falls back to 4294967295, which the tracker turns into
        // one strip for any smaller height. For example, height 500 gives 500 / 4294967295 = 0,
        // plus 1 for the remainder.
        if (!settings.hasTag(278)) {
            settings.setRowsPerStrip(4294967295L);
        }

        DirectoryEntry[] offsetTags = null;
        DirectoryEntry[] byteCountTags = null;
        if (frameTags != null) {
            offsetTags = frameTags.getOffsetTags();
            byteCountTags = frameTags.getByteCountTags();
        }

        IfdWriter ifdWriter = new IfdWriter(settings.getTagEntries(), offsetTags, byteCountTags);
        // The directory takes ifdSize bytes from position, so pixel data starts at position +
        // ifdSize; for example, position 8 and ifdSize 150 put the first strip at offset 158.
        long position = stream.getPosition();
        long ifdSize = ifdWriter.getSize();
        ImageFrame.FrameBufferHandler handler = new ImageFrame.FrameBufferHandler(settings, TypeUtils.toInt64(TypeUtils.toInt64(TypeUtils.toInt64(position, 11), 10) + TypeUtils.toInt64(ifdSize, 10), 10), stream, source.getWidth(), source.getHeight());
        // With a transparent color, pixels first pass through a ColorReplacer built from the
        // palette count and background RGB before they reach the handler.
        if (source.hasTransparentColor()) {
            ColorReplacer colorReplacer = new ColorReplacer(source.getPaletteCount(), source.getBackgroundRgb(), handler);
            source.readRegion(source.getBounds().getValue(), colorReplacer);
        } else {
            source.readRegion(source.getBounds().getValue(), handler);
        }

        // Once readRegion returns, every row has been encoded, and the tracker holds the final
        // offsets, byte counts and rows per strip.
        StripOffsetTracker tracker = handler.getTracker();
        settings.setStripByteCounts(tracker.getStripByteCounts());
        settings.setStripOffsets(tracker.getStripOffsets());
        settings.setRowsPerStrip(tracker.getRowsPerStrip());
        // Only the entries for tags 278, 279 and 273 are refreshed in the writer; the rest keep
        // the values given at construction.
        ifdWriter.setEntries(new DirectoryEntry[]{settings.getTag(278), settings.getTag(279), settings.getTag(273)});
        long endPosition = tracker.getEndPosition();
        // The code seeks back to the reserved space and writes the directory there, passing
        // endPosition, the first byte after the pixel data.
        stream.seek(position, 0);
        ifdWriter.write(stream, endPosition, isLastFrame);
    }

    /**
     * The settings reference is dropped before the base cleanup runs.
     */
    @Override
    protected void releaseManagedResources() {
        this.settings = null;
        super.releaseManagedResources();
    }

    /**
     * Writes this frame alone, marked as the last frame. The byte order defaults to 18761 and is
     * replaced by the parent's value when the parent is a MultiFrameImage.
     */
    @Override
    public void writeTo(BinaryWriter writer) {
        this.verifyNotDisposed();
        int byteOrder = 18761;
        if (TypeUtils.isType(this.getParent(), MultiFrameImage.class)) {
            byteOrder = TypeUtils.asType(this.getParent(), MultiFrameImage.class).getByteOrder();
        }

        writeFrame(this, StripSourceFactory.create(writer, byteOrder), true, this.settings, this.tags);
    }

    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        this.width = newWidth;
        this.height = newHeight;
    }

    /**
     * Receives encoded bytes, writes them one after another from startPosition, and splits them
     * into strips by counting finished rows. stripOffsets[i] is the offset where strip i begins,
     * and stripByteCounts[i] is its length in bytes.
     */
    private static class StripOffsetTracker implements IRowDataHandler {
        private final StripSource target;
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long totalRows;
        private final boolean swapBytes;
        private long writePos;
        private long rowCount;
        private long stripIndex;
        private long stripBytes;

        /**
         * A rowsPerStrip of 0 means one strip for all rows. The strip count is the ceiling of
         * totalRows / rowsPerStrip: 10 rows at 4 per strip give 10 / 4 = 2, plus 1 for remainder
         * 2, so 3 strips. The first strip starts at startPosition.
         */
        public StripOffsetTracker(StripSource target, long startPosition, long totalRows, long rowsPerStrip, boolean swapBytes) {
            this.swapBytes = swapBytes;
            this.target = target;
            this.writePos = startPosition;
            if (TypeUtils.toInt64(Long.valueOf(rowsPerStrip), 10) == 0L) {
                rowsPerStrip = totalRows;
            }

            this.rowsPerStrip = rowsPerStrip;
            long stripCount = TypeUtils.toInt64(TypeUtils.toInt64(totalRows, 10) / TypeUtils.toInt64(rowsPerStrip, 10), 10);
            if (TypeUtils.toInt64(Long.valueOf(TypeUtils.toInt64(Long.valueOf(totalRows), 10) % TypeUtils.toInt64(Long.valueOf(rowsPerStrip), 10)), 10) != 0L) {
                ++stripCount;
            }

            this.stripOffsets = new long[(int) TypeUtils.toInt64(stripCount, 10)];
            this.stripByteCounts = new long[(int) TypeUtils.toInt64(stripCount, 10)];
            this.stripOffsets[0] = startPosition;
            this.totalRows = totalRows;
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

        public long getEndPosition() {
            return this.writePos;
        }

        /**
         * Each buffer is written at writePos after an explicit seek, so moves of the target's
         * position between calls do not matter. When swapBytes is set, the buffer first goes
         * through PredictorEncoder.applyPredictor. Both writePos and the current strip's byte
         * total then grow by bufferLength.
         */
        @Override
        public void processBuffer(byte[] buffer, int bufferLength) {
            if (this.swapBytes) {
                PredictorEncoder.applyPredictor(buffer, 0, bufferLength);
            }

            this.target.seek(TypeUtils.toUInt64(this.writePos, 10), 0);
            this.target.write(buffer, 0, bufferLength);
            this.writePos = TypeUtils.toInt64(TypeUtils.toInt64(this.writePos, 10) + TypeUtils.toInt64(TypeUtils.toInt64(bufferLength, 9), 10), 10);
            this.stripBytes = TypeUtils.toInt64(TypeUtils.toInt64(this.stripBytes, 10) + TypeUtils.toInt64(TypeUtils.toInt64(bufferLength, 9), 10), 10);
        }

        /**
         * Counts one row and closes a strip when the count reaches a multiple of rowsPerStrip or
         * equals totalRows. With 10 rows at 4 per strip, rows 4, 8 and 10 close strips 0, 1 and 2,
         * and strips 1 and 2 get the writePos at rows 4 and 8 as their offsets.
         */
        @Override
        public void finishRow() {
            ++this.rowCount;
            // A strip is complete: store its byte count and the offset of the next strip
            if (TypeUtils.toInt64(Long.valueOf(TypeUtils.toInt64(Long.valueOf(this.rowCount), 10) % TypeUtils.toInt64(Long.valueOf(this.rowsPerStrip), 10)), 10) == 0L || TypeUtils.toInt64(Long.valueOf(this.rowCount), 10) == TypeUtils.toInt64(Long.valueOf(this.totalRows), 10)) {
                this.stripByteCounts[(int) (this.stripIndex++)] = this.stripBytes;
                // After the final strip, stripIndex equals the array length, so no following
                // offset is stored.
                if (TypeUtils.toInt64(this.stripIndex, 10) < this.stripOffsets.length) {
                    this.stripOffsets[(int) this.stripIndex] = this.writePos;
                }

                this.stripBytes = 0L;
            }

        }

        /**
         * Adds a whole batch of rows and checks for a boundary once, after the addition. A strip
         * therefore closes only if the new total is a multiple of rowsPerStrip or equals
         * totalRows.
         */
        @Override
        public void finishRows(int rowsCount) {
            this.rowCount = TypeUtils.toInt64(TypeUtils.toInt64(this.rowCount, 10) + TypeUtils.toInt64(TypeUtils.toInt64(rowsCount, 9), 10), 10);
            if (TypeUtils.toInt64(Long.valueOf(TypeUtils.toInt64(Long.valueOf(this.rowCount), 10) % TypeUtils.toInt64(Long.valueOf(this.rowsPerStrip), 10)), 10) == 0L || TypeUtils.toInt64(Long.valueOf(this.rowCount), 10) == TypeUtils.toInt64(Long.valueOf(this.totalRows), 10)) {
                this.stripByteCounts[(int) (this.stripIndex++)] = this.stripBytes;
                if (TypeUtils.toInt64(this.stripIndex, 10) < this.stripOffsets.length) {
                    this.stripOffsets[(int) this.stripIndex] = this.writePos;
                }

                this.stripBytes = 0L;
            }

        }
    }

    /**
     * Links readRegion to the encoder: each pixel block is encoded, and the encoder's row output
     * goes to the tracker.
     */
    private static class FrameBufferHandler implements IBufferHandler {
        private final StripOffsetTracker tracker;
        private final StripEncoder encoder;

        /**
         * Rows per strip is read after writeFrame has adjusted the settings, and the total row
         * count comes from the encoder's height rather than the height argument. swapBytes is true
         * only when the encoder's codec reports compression type 2.
         */
        public FrameBufferHandler(ImageSettings settings, long startPosition, StripSource stream, int width, int height) {
            this.encoder = StripEncoders.create(settings, width, height);
            long rowsPerStrip = settings.getRowsPerStrip();
            boolean swapBytes = this.encoder.getCodec().getCompressionType() == 2;
            this.tracker = new ImageFrame.StripOffsetTracker(stream, startPosition, TypeUtils.toInt64(this.encoder.getHeight(), 9), rowsPerStrip, swapBytes);
        }

        public StripOffsetTracker getTracker() {
            return this.tracker;
        }

        @Override
        public void handleBuffer(IntRectangle rectangle, int[] pixels, Dimensions start, Dimensions end) {
            try {
                this.encoder.encode(pixels, rectangle.getValue(), this.tracker);
            } catch (OutOfMemoryError error) {
                throw new ImageSizeException("FrameworkException: Fatal error", error);
            }
        }
    }
}
