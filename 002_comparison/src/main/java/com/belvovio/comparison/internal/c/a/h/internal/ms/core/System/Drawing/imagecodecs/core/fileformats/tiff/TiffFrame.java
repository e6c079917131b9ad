/*
 * Holds one TIFF frame's options, size and EXIF data as a cached raster image, and writes a frame
 * as strip data plus a tag directory through the static save. save reserves room for the tag
 * directory at the current stream position. It then streams pixels from the source image through
 * PartialSaver, whose codec encodes each chunk and hands the bytes to PartialWriter, which writes
 * them after the reserved room and records where each strip starts and how long it is. Finally
 * save puts the real strip tags into the tag saver, seeks back and writes the directory. saveData
 * saves the frame alone, and TiffImage calls save once per frame.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.OutOfMemoryException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RasterCachedImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.RasterImage;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.TransparentColorRenderProcessor;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.exif.ExifData;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.filemanagement.TiffStreamFactory;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffSShortType;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.tifftagtypes.TiffShortType;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.imageoptions.TiffOptions;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IAdvancedBufferProcessor;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IPartialArgb32PixelLoader;
import com.belvovio.comparison.internal.shaded.vendor.imaging.internal.ms.core.System.Drawing.imagecodecs.core.interfaces.IRasterImageArgb32PixelLoader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

/// <summary>
///     Represents the Tiff Frame.
/// </summary>
public final class TiffFrame extends RasterCachedImage {

    /**
     * Options used when the frame is saved; save writes dimensions, strip tags and JPEG tags into
     * this same object, so each save changes it. It is cleared on release.
     */
    private TiffOptions frameOptions;
    private int height;
    private int width;
    private ExifData exifData;

    /**
     * A non-null loader supplies the pixels that save later reads through loadPartialArgb32Pixels;
     * with a null loader, as with the second constructor, no loader is set here.
     */
    public TiffFrame(TiffOptions options, int width, int height, IRasterImageArgb32PixelLoader dataReader) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        frameOptions = options;
        this.width = width;
        this.height = height;

        if (dataReader != null)
            setDataLoader(dataReader);
    }

    public TiffFrame(TiffOptions options, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }

        frameOptions = options;
        this.width = width;
        this.height = height;
    }

    /**
     * Fails once the frame is disposed, unlike the size and EXIF accessors, which read their
     * fields without that check.
     */
    public TiffOptions getFrameOptions() {
        verifyNotDisposed();
        return frameOptions;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public ExifData getExifData() {
        return exifData;
    }

    public void setExifData(ExifData value) {
        exifData = value;
    }

    /**
     * The stream must sit where this frame's tag directory belongs. isLastFrame goes to the tag
     * writer, and TiffImage sets it only for its final frame. A null exifData passes null EXIF and
     * GPS tag arrays to the tag saver.
     */
    public static void save(RasterImage imageToLoadPixelsFrom, TiffStream fileStream, boolean isLastFrame, TiffOptions frameOptions, ExifData exifData) {
        frameOptions.validate();

        // Dimensions come from the source image rather than the options, so a stale size in the
        // options is overwritten.
        frameOptions.setImageWidth(Operators.castToUInt32(imageToLoadPixelsFrom.getWidth(), 9));
        frameOptions.setImageLength(Operators.castToUInt32(imageToLoadPixelsFrom.getHeight(), 9));
        // 7 is JPEG compression
        if (frameOptions.getCompression() == 7) {
            // For JPEG, rows per strip equals the image height, and the subsampling and planar
            // tags are added again on every save call.
            frameOptions.setRowsPerStrip(Operators.castToUInt32(imageToLoadPixelsFrom.getHeight(), 9));

            // YCbCr subsampling
            TiffSShortType subSamplingTag = new TiffSShortType(530);
            subSamplingTag.setValues(new short[]{2, 2});
            // planar configuration
            TiffShortType planarConfigTag = new TiffShortType(284);
            planarConfigTag.setValues(new int[]{1});

            frameOptions.addTag(subSamplingTag);
            frameOptions.addTag(planarConfigTag);
        }

        // make empty strip offset and bytes count arrays
        frameOptions.setStripByteCounts(new long[]{0});
        // Single-zero placeholders make the strip tags exist before the tag saver is built and
        // sized; the real arrays replace them once the pixels are written.
        frameOptions.setStripOffsets(new long[]{0});

        // 278 is the rows per strip tag
        if (!frameOptions.isTagPresent(278)) {
            // With no rows-per-strip tag the count is set to its maximum, which gives
            // PartialWriter one strip: for a height of 100, 100 / 0xffffffff is 0 with remainder
            // 100, so the strip count becomes 1.
            frameOptions.setRowsPerStrip(0xffffffffL);
        }


        TiffDataType[] exifTags = null;
        TiffDataType[] gpsTags = null;
        if (exifData != null) {
            exifTags = exifData.getExifTags();
            gpsTags = exifData.getGPSTags();
        }

        // The saver is built now so that its size estimate can fix where pixel data starts; its
        // strip tags are replaced after encoding.
        TiffTagsSaver tagsSaver = new TiffTagsSaver(frameOptions.getTags(), exifTags, gpsTags);

        // begin writing data after the IFD
        long position = fileStream.getPosition();
        long estimateTagsInfoSize = tagsSaver.estimateTagsInfoSize();
        // Pixel data begins after the estimated directory space: at position 1000 with an estimate
        // of 200 bytes, the first strip is written at 1200. The position is read before any pixel
        // data is written, because the directory is written there at the end.
        PartialSaver partialSaver = new PartialSaver(frameOptions, Operators.castToUInt32(Operators.castToUInt32(Operators.castToUInt32(position, 11), 10) + Operators.castToUInt32(estimateTagsInfoSize, 10), 10), fileStream, imageToLoadPixelsFrom.getWidth(), imageToLoadPixelsFrom.getHeight());


        // When the source has a transparent color, pixels pass through a processor built from that
        // color and the background color before they reach the saver; otherwise the saver receives
        // them directly.
        if (imageToLoadPixelsFrom.hasTransparentColor()) {
            TransparentColorRenderProcessor processor = new TransparentColorRenderProcessor(imageToLoadPixelsFrom.getTransparentColor(), imageToLoadPixelsFrom.getBackgroundColor(), partialSaver);
            imageToLoadPixelsFrom.loadPartialArgb32Pixels(imageToLoadPixelsFrom.getBounds().Clone(), processor);

        } else {
            imageToLoadPixelsFrom.loadPartialArgb32Pixels(imageToLoadPixelsFrom.getBounds().Clone(), partialSaver);
        }
        // write new strip offsets and bytes count arrays
        frameOptions.setStripByteCounts(partialSaver.getWriter().getStripByteCountsArray());
        // These arrays hold the offset and byte count that PartialWriter recorded for each strip
        // while encoding.
        frameOptions.setStripOffsets(partialSaver.getWriter().getStripOffsetsArray());
        frameOptions.setRowsPerStrip(partialSaver.getWriter().getRowsPerStrip());

        // rows per strip, strip byte counts, strip offsets
        tagsSaver.replaceTags(new TiffDataType[]
                {
                        frameOptions.getTagByType(278),
                        frameOptions.getTagByType(279),
                        frameOptions.getTagByType(273)
                });
        // The end of the last strip, which writeTags receives together with the restored directory
        // position.
        long dataOffset = partialSaver.getWriter().getDataOffset();

        // write tags
        fileStream.seek(position, 0);
        // The directory is written last because it needs the strip arrays and the end offset,
        // which are known only after encoding.
        tagsSaver.writeTags(fileStream, dataOffset, isLastFrame);
    }

    @Override
    protected void releaseManagedResources() {
        frameOptions = null;
        super.releaseManagedResources();
    }

    @Override
    public void saveData(Stream stream) {
        verifyNotDisposed();
        // little endian byte order by default
        int byteOrder = 18761;
        // The container's byte order is used only when the container is a TiffImage; otherwise the
        // default above stands.
        if (Operators.is(getContainer(), TiffImage.class))
            byteOrder = Operators.as(getContainer(), TiffImage.class).getByteOrder();

        // Saved alone, the frame is its own last frame.
        save(this, TiffStreamFactory.getTiffStream(stream, byteOrder), true, frameOptions, exifData);
    }

    /**
     * Keeps the size fields in step when dimensions change, because getWidth and getHeight read
     * only these fields.
     */
    @Override
    protected void updateDimensions(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
    }

    /**
     * Receives pixel chunks from the source image's partial load and passes each through the codec
     * writer, which emits encoded bytes to the shared PartialWriter.
     */
    private static class PartialSaver implements IPartialArgb32PixelLoader {

        private final PartialWriter writer;
        private final TiffCodecDataWriter codecWriter;

        public PartialSaver(TiffOptions frameOptions, long dataOffset, TiffStream fileStream, int width, int height) {
            codecWriter = TiffDataWriter.createCompressionObject(frameOptions, width, height);
            long rowsPerStrip = frameOptions.getRowsPerStrip();
            // The strip layout uses the codec writer's height rather than the height argument, and
            // a fill order of 2 turns on bit reversal for every written buffer.
            writer = new PartialWriter(fileStream, dataOffset, Operators.castToUInt32(codecWriter.getHeight(), 9), rowsPerStrip, codecWriter.getOptions().getFillOrder() == 2);
        }

        public PartialWriter getWriter() {
            return writer;
        }

        public void process(Rectangle pixelsRectangle, int[] pixels, Point start, Point end) {
            try {
                codecWriter.encode(pixels, pixelsRectangle.Clone(), writer);
            } catch (java.lang.OutOfMemoryError e) {
                throw new OutOfMemoryException("FrameworkException: Fatal error", e);
            }
        }

    }

    /**
     * Writes encoded bytes at a running file offset and divides them into strips by counting
     * finished rows; save reads its arrays and final offset after encoding.
     */
    private static class PartialWriter implements IAdvancedBufferProcessor {

        private final TiffStream fileStream;
        private final long rowsPerStrip;
        private final long[] stripOffsets;
        private final long[] stripByteCounts;
        private final long height;
        private final boolean lsbFillOrder;
        /**
         * Next byte offset to write at; it starts at the first strip's offset and ends one past
         * the last byte written.
         */
        private long dataOffset;
        /**
         * Rows finished so far, the strip being filled, and the bytes written into that strip.
         */
        private long rowCount;
        private long stripIndex;
        private long stripByteCount;

        public PartialWriter(TiffStream fileStream, long dataOffset, long height, long rowsPerStrip, boolean isLsbFillOrder) {
            this.lsbFillOrder = isLsbFillOrder;
            this.fileStream = fileStream;
            this.dataOffset = dataOffset;
            // A rows-per-strip value of zero means one strip for the whole height.
            if (Operators.castToUInt32(Long.valueOf(rowsPerStrip), 10) == 0) {
                rowsPerStrip = height;
            }
            this.rowsPerStrip = rowsPerStrip;
            long stripCount = Operators.castToUInt32(Operators.castToUInt32(height, 10) / Operators.castToUInt32(rowsPerStrip,
                    10), 10);
            // The strip count rounds up: a height of 100 with 16 rows per strip gives 100 / 16 =
            // 6, plus 1 for the remaining 4 rows, so 7 strips.
            if (Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(height), 10)
                    % Operators.castToUInt32(Long.valueOf(rowsPerStrip), 10)), 10) != 0)
                stripCount += 1;
            stripOffsets = new long[(int) Operators.castToUInt32(stripCount, 10)];
            stripByteCounts = new long[(int) Operators.castToUInt32(stripCount, 10)];

            // The first strip starts at the given offset, and each later start is filled in as
            // strips close. This assignment needs at least one strip, that is, a positive height.
            stripOffsets[0] = dataOffset;
            this.height = height;
        }

        public long[] getStripOffsetsArray() {
            return stripOffsets;
        }

        public long[] getStripByteCountsArray() {
            return stripByteCounts;
        }

        public long getRowsPerStrip() {
            return rowsPerStrip;
        }

        public long getDataOffset() {
            return dataOffset;
        }

        public void processBuffer(byte[] buffer, int bufferLength) {
            if (lsbFillOrder) {
                TiffCodec.reverseBits(buffer, 0, bufferLength);
            }

            // Seeking before each write puts the bytes at the running offset wherever the stream
            // currently is, so the first write lands past the space kept for the tag directory.
            fileStream.seek(Operators.castToInt64(dataOffset, 10), 0);
            fileStream.write(buffer, 0, bufferLength);
            // The file offset and the current strip's byte count both grow by the buffer length.
            dataOffset = Operators.castToUInt32(Operators.castToUInt32(dataOffset, 10) + Operators.castToUInt32(Operators.castToUInt32(bufferLength, 9), 10), 10);
            stripByteCount = Operators.castToUInt32(Operators.castToUInt32(stripByteCount, 10) + Operators.castToUInt32(Operators.castToUInt32(bufferLength, 9), 10), 10);
        }

        /**
         * A strip closes when the row count reaches a multiple of rowsPerStrip or the full height:
         * with 16 rows per strip and a height of 100, strips close after rows 16, 32, 48, 64, 80,
         * 96 and 100. Closing stores the byte count, records the next strip's start and resets the
         * count.
         */
        public void finishRow() {
            rowCount += 1;
            if ((Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(rowCount), 10) % Operators.castToUInt32(Long.valueOf(rowsPerStrip),
                    10)), 10) == 0) || (Operators.castToUInt32(Long.valueOf(rowCount), 10) == Operators.castToUInt32(Long.valueOf(height), 10))) {
                stripByteCounts[(int) stripIndex++] = stripByteCount;
                // The last strip has no successor, so no further offset is stored.
                if (Operators.castToUInt32(stripIndex, 10) < stripOffsets.length)
                    stripOffsets[(int) stripIndex] = dataOffset;
                stripByteCount = 0;
            }
        }

        /**
         * Adds several rows at once and tests only the count reached after adding, so a strip
         * closes only if that total lands on a multiple of rowsPerStrip or on the height.
         */
        public void finishRows(int rowsCount) {
            rowCount = Operators.castToUInt32(Operators.castToUInt32(rowCount, 10) + Operators.castToUInt32(Operators.castToUInt32(rowsCount, 9), 10), 10);
            if ((Operators.castToUInt32(Long.valueOf(Operators.castToUInt32(Long.valueOf(rowCount), 10) % Operators.castToUInt32(Long.valueOf(rowsPerStrip),
                    10)), 10) == 0) || (Operators.castToUInt32(Long.valueOf(rowCount), 10) == Operators.castToUInt32(Long.valueOf(height), 10))) {
                stripByteCounts[(int) stripIndex++] = stripByteCount;
                if (Operators.castToUInt32(stripIndex, 10) < stripOffsets.length)
                    stripOffsets[(int) stripIndex] = dataOffset;
                stripByteCount = 0;
            }
        }
    }

}
