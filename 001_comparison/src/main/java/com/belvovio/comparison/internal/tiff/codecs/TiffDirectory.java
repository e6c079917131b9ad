package com.belvovio.comparison.internal.tiff.codecs;

import com.belvovio.comparison.internal.components.imaging.engine.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.components.imaging.engine.xmp.XmpData;
import com.belvovio.comparison.internal.c.a.i.exif.ExifData;
import com.belvovio.comparison.internal.components.imaging.engine.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.components.imaging.engine.internal.layout.LayoutInfo;
import com.belvovio.comparison.internal.components.imaging.engine.internal.layout.LayoutSource;
import com.belvovio.comparison.internal.components.imaging.engine.internal.util.Predicate2;
import com.belvovio.comparison.internal.components.imaging.engine.fileformats.tiff.io.BinaryStreamReader;
import com.belvovio.comparison.internal.components.imaging.engine.fileformats.tiff.io.TiffWriter;
import com.belvovio.comparison.internal.graphics.tiff.tags.UserCommentTag;
import com.belvovio.comparison.internal.c.a.i.metadata.ImageMetadata;
import com.belvovio.comparison.internal.imaging.tiff.frames.TiffTag;

import java.util.Arrays;
import java.util.Iterator;

public class TiffDirectory {
    private final static int exifIfdPointer = 0x8769;
    private final static int gpsIfdPointer = 0x8825;
    private final static int xmpTag = 700;
    private final static int iccProfileTag = 0x8773;
    private final ObjectList<TiffTag> tags = new ObjectList<TiffTag>();

    /**
     * Initializes a new instance of the TiffDirectory class.
     *  @param tags The array of tags to be included into the directory. Reserved tag IDs
     *              will be excluded.
     * @param metadata Image metadata to be inserted into directory as subdirectories and
     *                 user comments.
     * @param includeIccProfile Determines whether the ICC profile tag is treated as reserved
     *                          and excluded.
     * @param includeJpegTags Determines whether the JPEG tag ID range is treated as reserved
     *                        and excluded.
     */
    public TiffDirectory(TiffTag[] tags, final ImageMetadata metadata,
                         boolean includeIccProfile, boolean includeJpegTags) {
        // Common EXIF tags are merged into tags before initTags so they pass through the
        // reserved-ID filter. XMP goes in as an extra tag, which is added after filtering. That
        // way it survives even though its ID is reserved.
        TiffTag[] exifTags = null, gpsTags = null;
        UserCommentTag[] extraTags = null;
        if (metadata != null) {
            final ExifData exifData = metadata.getExifData();
            if (exifData != null) {
                exifTags = exifData.getExifTags();
                gpsTags = exifData.getGPSTags();
                TiffTag[] commonTags = exifData.getCommonTags();
                if ((commonTags != null && commonTags.length > 0)) {
                    ObjectList<TiffTag> elements = new ObjectList<TiffTag>(tags);
                    TiffDirectory.addCommonTags(elements, commonTags);
                    tags = elements.toArray(new TiffTag[0]);
                }
            }

            XmpData bytes = metadata.getXmpData();
            // Without XMP data, any tag 700 in the input array is removed and not replaced.
            if (bytes != null) {
                UserCommentTag xmpTag = new UserCommentTag(TiffDirectory.xmpTag);
                xmpTag.setData(bytes.toBytes());
                extraTags = new UserCommentTag[]{xmpTag};
            }
        }

        initTags(tags, exifTags, gpsTags, extraTags, includeIccProfile, includeJpegTags);
    }

    /**
     * Initializes a new instance of the TiffDirectory class.
     *  @param tags The array of tags to be included into the directory. Reserved tag IDs
     *             will be excluded. EXIF sub-directory and GPS sub-directory pointers will be added
     *             automatically if exifTags and gpsTags arrays are specified, and will
     *             override tag array items with same IDs if any.
     *
     * @param exifTags EXIF sub-directory tags to be inserted. Tag item will be set at
     *                 "exifIfdPointer" location.
     * @param gpsTags GPS sub-directory tags to be inserted. Tag item will be set at
     *                "gpsIfdPointer" location.
     * @param extraTags Additional entry format tags to be inserted into directory. Used to
     *                  insert XMP and other metadata as extra entry tags.
     * @param includeIccProfile Determines whether the ICC profile tag is treated as reserved
     *                          and excluded.
     * @param includeJpegTags Determines whether the JPEG tag ID range is treated as reserved
     *                        and excluded.
     */
    public TiffDirectory(final TiffTag[] tags, TiffTag[] exifTags, TiffTag[] gpsTags,
                         TiffTag[] extraTags, boolean includeIccProfile, boolean includeJpegTags) {
        this.initTags(tags, exifTags, gpsTags, extraTags, includeIccProfile, includeJpegTags);
    }

    /**
     * Initializes a new instance of the TiffDirectory class.
     *
     * @param tags The array of tags to be included into the directory. Reserved tag IDs
     *             will be filtered out.
     */
    public TiffDirectory(final TiffTag[] tags) {
        this(tags, null, null, null, false, false);
    }

    /**
     * Initializes a new instance of the TiffDirectory class.
     *
     * @param tags The array of tags to be included into the directory. Reserved tag IDs
     *             will be filtered out.
     * @param exifTags EXIF sub-directory tags.
     */
    public TiffDirectory(final TiffTag[] tags, TiffTag[] exifTags) {
        this(tags, exifTags, null, null, false, false);
    }

    /**
     * Initializes a new instance of the TiffDirectory class.
     *
     * @param tags The array of tags to be included into the directory. Reserved tag IDs
     *             will be filtered out.
     * @param exifTags EXIF sub-directory tags.
     * @param gpsTags GPS sub-directory tags.
     */
    public TiffDirectory(final TiffTag[] tags, final TiffTag[] exifTags, final TiffTag[] gpsTags) {
        this(tags, exifTags, gpsTags, null, false, false);
    }

    /**
     * Initializes a new instance of the TiffDirectory class.
     *
     * @param tags The array of tags to be included into directory. Reserved tag IDs
     *             will be filtered out.
     * @param exifTags EXIF sub-directory tags.
     * @param gpsTags GPS sub-directory tags.
     * @param extraTags Additional tags to be inserted into directory. Used to insert
     *                  XMP and other metadata as extra entry tags.
     */
    public TiffDirectory(final TiffTag[] tags, final TiffTag[] exifTags, final TiffTag[] gpsTags,
                         final TiffTag[] extraTags) {
        this(tags, exifTags, gpsTags, extraTags, false, false);
    }

    /**
     * Initializes a new instance of the TiffDirectory class.
     *
     * @param tags The array of tags to be included into directory. Reserved tag IDs
     *             will be filtered out.
     * @param exifTags EXIF sub-directory tags.
     * @param gpsTags GPS sub-directory tags.
     * @param extraTags Additional tags to be inserted into directory. Used to insert
     *                  XMP and other metadata as extra entry tags.
     * @param includeIccProfile Determines whether the ICC profile tag is treated as reserved
     *                          and excluded.
     */
    public TiffDirectory(final TiffTag[] tags, final TiffTag[] exifTags, final TiffTag[] gpsTags,
                         final TiffTag[] extraTags, boolean includeIccProfile) {
        this(tags, exifTags, gpsTags, extraTags, includeIccProfile, false);
    }

    /**
     * Returns the position just past the last tag's aligned data. writeAdditionalDataBlocks must
     * visit the same tags in the same order for these positions to hold.
     */
    private static long writeTagEntries(TiffWriter tiffWriter, TiffTag[] tags, long offset) {
        for (final TiffTag tag : tags) {
            if (TiffTag.isWritable(tag)) {
                tag.writeTag(tiffWriter, offset);
                offset += tag.getAlignedDataSize(new LayoutInfo(tiffWriter).getOffsetSize());
            }
        }

        return offset;
    }

    /**
     * Padding follows only tags that actually wrote data.
     */
    private static void writeAdditionalDataBlocks(TiffWriter tiffWriter, TiffTag[] tags) {
        for (final TiffTag tag : tags) {
            if (TiffTag.isWritable(tag) && tag.writeAdditionalData(tiffWriter) > 0) {
                TiffTag.writeDataPadding(tiffWriter, tag.getDataSize());
            }
        }
    }

    /**
     * Adds common metadata tags to the existing TIFF tag collection.
     *
     * @param tags The tag collection to be updated.
     * @param commonTags The metadata tags to be added.
     */
    public static void addCommonTags(ObjectList<TiffTag> tags, TiffTag[] commonTags) {
        // A null commonTags array leaves the list unchanged. A common tag is added only when three
        // conditions hold. Its ID must not already be in the list, it must not be reserved with
        // both ICC and JPEG IDs counted, and it must not be in skipTags. A duplicate ID inside
        // commonTags keeps only the first occurrence, because the exists check sees tags added
        // earlier in the loop.
        if (commonTags != null) {
            // Must stay sorted ascending for Arrays.binarySearch.
            final int[] skipTags = new int[]{0x0100, 0x0101, 0x0142, 0x0143};
            for (TiffTag tag : commonTags) {
                final int tagId = tag.getId();
                if (!tags.exists(new Predicate2<TiffTag>() {
                    @Override
                    public boolean test(TiffTag commonTag) {
                        return commonTag.getId() == tagId;
                    }
                }) && !isReservedTag(tagId & 0xffff, true, true)) {
                    if (Arrays.binarySearch(skipTags, tagId) < 0) {
                        tags.addItem(tag);
                    }
                }
            }
        }
    }

    public static boolean isReservedTag(int tagId) {
        return isReservedTag(tagId, false, false);
    }

    /**
     * Checks whether this tag ID is reserved by TIFF/EXIF/GPS specifications/parts.
     *
     * @param tagId ID of a tag to be checked.
     * @param includeIccProfile Determines whether the ICC profile tag counts as reserved.
     * @return True if tag is reserved and must be handled specially, otherwise returns false.
     */
    public static boolean isReservedTag(int tagId, boolean includeIccProfile) {
        return isReservedTag(tagId, includeIccProfile, false);
    }

    /**
     * Checks whether this tag ID is reserved by TIFF/EXIF/GPS specifications/parts.
     *
     * @param tagId ID of a tag to be checked.
     * @param includeIccProfile Determines whether the ICC profile tag counts as reserved.
     * @param includeJpegTags Determines whether the JPEG tag ID range counts as reserved.
     * @return True if tag is reserved and must be handled specially, otherwise returns false.
     */
    public static boolean isReservedTag(int tagId, boolean includeIccProfile, boolean includeJpegTags) {
        // The EXIF pointer, GPS pointer and XMP IDs are always reserved. The ICC ID and the range
        // 512 to 521 are reserved only when their flags are set.
        return tagId == exifIfdPointer || tagId == gpsIfdPointer || tagId == xmpTag
                || includeIccProfile && tagId == iccProfileTag
                || includeJpegTags && tagId >= 512 && tagId <= 521;
    }

    private static long writeTagsFrom(TiffWriter tiffWriter, Iterable<TiffTag> tags, long offset) {
        for (final TiffTag tag : tags) {
            if (!TiffTag.isWritable(tag)) {
                continue;
            }

            tag.writeTag(tiffWriter, offset);
            offset += tag.getAlignedDataSize(tiffWriter.getSizeOfTagValue());
        }

        return offset;
    }

    private static void writeAdditionalDataFrom(TiffWriter tiffWriter, Iterable<TiffTag> tags) {
        for (final TiffTag tag : tags) {
            if (!TiffTag.isWritable(tag)) {
                continue;
            }

            if (tag.writeAdditionalData(tiffWriter) > 0) {
                TiffTag.writeDataPadding(tiffWriter, tag.getDataSize());
            }
        }
    }

    /**
     * Gets the number of valid entries within this directory.
     *
     * @return The number valid entries in this directory.
     */
    public int getValidTagCount() {
        return TiffTag.countValid(this.tags);
    }

    /**
     * Merges source tag collection with existing tags, overwriting them.
     *
     * @param sourceTags Source tag collection to be merged.
     */
    public void mergeTags(ObjectList<TiffTag> sourceTags) {
        // Only tags whose ID already exists are replaced, and only at the first matching index.
        // Source tags with no match are not added. A later source tag with the same ID overwrites
        // an earlier one.
        final int count = this.tags.size();

        for (TiffTag source : sourceTags) {
            final int id = source.getId();
            for (int i = 0; i < count; i++) {
                TiffTag target = this.tags.get_Item(i);
                if (target.getId() == id) {
                    this.tags.set_Item(i, source);
                    break;
                }
            }
        }
    }

    /**
     * Computes the size of the directory's entry table.
     *
     * @param layoutSource The layout source info to determine entry size and offset size.
     * @return The size of all valid entries plus the header and the next-directory offset.
     */
    public final long computeSize(LayoutSource layoutSource) {
        // Example: 10 valid tags with 12-byte entries, a 2-byte header and 4-byte offsets give 120
        // + 2 + 4 = 126. The layout sizes are read as unsigned bytes.
        final int tagCount = this.getValidTagCount();
        final LayoutInfo layoutInfo = new LayoutInfo(layoutSource);
        return tagCount * (layoutInfo.getEntrySize() & 0xffL) + (layoutInfo.getHeaderSize() & 0xffL)
                + (layoutInfo.getOffsetSize() & 0xffL);
    }

    /**
     * Write the TIFF directory data to TIFF stream.
     *
     * @param tiffWriter TIFF writer instance to be used for image writing.
     * @param offset Global offset, that points to current directory beginning.
     * @param lastDirectory Determines if the directory is last.
     */
    public void writeTo(TiffWriter tiffWriter, long offset, boolean lastDirectory) {
        TiffTag tag;
        final byte offsetSize = new LayoutInfo(tiffWriter).getOffsetSize();

        // Aligns the directory start up to a multiple of the offset size. With 4-byte offsets,
        // offset 10 gives padding 2 and moves to 12. Offset 12 gives padding 4, which equals the
        // offset size, so it stays put.
        final long padding = (offsetSize & 0xFF) - offset % (offsetSize & 0xFF);
        if (padding != (offsetSize & 0xFF)) {
            offset += padding;
        }

        final int tagCount = this.getValidTagCount();
        tiffWriter.setEntryCount(tagCount & 0xffffffffL);

        // The first pass writes every entry and gives each one a data position counted from the
        // aligned offset. The second pass writes the data blocks from that same offset. Both loops
        // must skip the same non-writable tags and use the same order and aligned sizes, or the
        // recorded positions will not match where the data lands.
        long dataOffset = offset;
        Iterable<TiffTag> tags = this.tags;
        for (final Iterator<TiffTag> it = tags.iterator(); it.hasNext(); ) {
            tag = it.next();
            if (!TiffTag.isWritable(tag)) {
                continue;
            }

            tag.writeTag(tiffWriter, dataOffset);
            dataOffset += tag.getAlignedDataSize(tiffWriter.getSizeOfTagValue());
        }

        // The next-directory pointer is the end of this directory's data, or 0 when this is the
        // last directory.
        tiffWriter.writeOffset(lastDirectory ? 0 : dataOffset);
        tiffWriter.setPosition(offset);

        for (final Iterator<TiffTag> it = tags.iterator(); it.hasNext(); ) {
            tag = it.next();
            if (!TiffTag.isWritable(tag)) {
                continue;
            }

            if (tag.writeAdditionalData(tiffWriter) > 0) {
                TiffTag.writeDataPadding(tiffWriter, tag.getDataSize());
            }
        }

        // With no valid tags the buffer is not flushed.
        if (this.getValidTagCount() == 0) {
            return;
        }

        tiffWriter.flushBuffer();
    }

    protected final void setTags(TiffTag[] tags) {
        this.initTags(tags, null, null, null, false, false);
    }

    protected final void setTags(TiffTag[] tags, TiffTag[] exifTags) {
        this.initTags(tags, exifTags, null, null, false, false);
    }

    protected final void setTags(TiffTag[] tags, TiffTag[] exifTags, TiffTag[] gpsTags) {
        this.initTags(tags, exifTags, gpsTags, null, false, false);
    }

    protected final void setTags(TiffTag[] tags, TiffTag[] exifTags, TiffTag[] gpsTags, TiffTag[] extraTags) {
        this.initTags(tags, exifTags, gpsTags, extraTags, false, false);
    }

    protected final void setTags(TiffTag[] tags, TiffTag[] exifTags, TiffTag[] gpsTags, TiffTag[] extraTags,
                                 boolean includeIccProfile) {
        this.initTags(tags, exifTags, gpsTags, extraTags, includeIccProfile, false);
    }

    // private initTags

    private void initTags(final TiffTag[] tags, TiffTag[] exifTags, TiffTag[] gpsTags, TiffTag[] extraTags,
                          boolean includeIccProfile, boolean includeJpegTags) {
        final ObjectList<TiffTag> existingTags = this.tags;
        existingTags.addRange(tags);

        // Reserved IDs are removed right after being added, and the check reads the ID as unsigned
        // 16-bit. The EXIF and GPS pointers and the extra tags are added only after this filter.
        // That order lets them keep their reserved IDs.
        for (TiffTag tag : tags) {
            if (isReservedTag(tag.getId() & 0xffff, includeIccProfile, includeJpegTags)) {
                existingTags.removeItem(tag);
            }
        }

        // An empty or null array adds no sub-directory pointer.
        if (exifTags != null && exifTags.length > 0) {
            existingTags.addItem(new SubDirectoryTag(exifTags, exifIfdPointer));
        }

        if (gpsTags != null && gpsTags.length > 0) {
            existingTags.addItem(new SubDirectoryTag(gpsTags, gpsIfdPointer));
        }

        if (extraTags != null) {
            for (final TiffTag extraTag : extraTags) {
                existingTags.addItem(extraTag);
            }
        }

        // Sorting happens after every insertion, so appended pointer and extra tags end up in list
        // order alongside the rest. writeTo emits entries in exactly this order.
        existingTags.sort();
    }

    private static class SubDirectoryTag extends TiffTag {
        private final TiffTag[] tags;
        private final long dataSize;
        private long count;

        /**
         * The data size assumes 12-byte entries and values aligned to 4 bytes. It adds 4 bytes for
         * the next-directory offset only when the total is non-zero. For example, two writable
         * tags with aligned data of 8 and 0 give 8 + 24 + 4 = 36. With no writable tags the size
         * is 0. Sums wrap at 32 bits.
         */
        public SubDirectoryTag(final TiffTag[] tags, int tagId) {
            super(tagId);

            this.tags = tags;

            long totalDataSize = 0;
            for (final TiffTag tag : tags) {
                if (TiffTag.isWritable(tag)) {
                    totalDataSize = totalDataSize + (tag.getAlignedDataSize((byte) 4) & 0xffffffffL) & 0xffffffffL;
                    this.count++;
                }
            }

            totalDataSize = totalDataSize + ((12 * (this.count & 0xffffffffL)) & 0xffffffffL) & 0xffffffffL;
            if ((totalDataSize & 0xffffffffL) > 0) {
                totalDataSize += 4;
                totalDataSize &= 0xffffffffL;
            }

            this.dataSize = totalDataSize;
        }

        /**
         * The entry holds a single LONG value: the offset of the sub-directory.
         */
        @Override
        public long getCount() {
            return 1;
        }

        /**
         * @return The size of this TIFF tag's content bytes.
         */
        @Override
        public long getDataSize() {
            return this.dataSize;
        }

        @Override
        public int getTagType() {
            return 4;
        }

        /**
         * Gets the real size of this TIFF tag's content bytes.
         *
         * @param offsetSize The size of offset in stream.
         * @return The size of this TIFF tag's content bytes.
         */
        @Override
        public long getAdditionalDataSize(byte offsetSize) {
            return this.dataSize;
        }

        @Override
        public Object getValue() {
            throw new NotImplementedException();
        }

        @Override
        public void setValue(Object value) {
            throw new NotImplementedException();
        }

        /**
         * Writes the additional data (beyond the tag entry) to the stream.
         *
         * @param tiffWriter The TIFF writer instance to be used as the
         * destination to write the additional data.
         * @return The aligned size of the written data.
         */
        @Override
        public long writeAdditionalData(TiffWriter tiffWriter) {
            // The sub-directory's entry count is set only while its entries are written and is
            // reset to 0 before its data blocks follow. Tag data is placed after the header and
            // count entries, starting at the current position.
            tiffWriter.setEntryCount(this.count);
            final LayoutInfo layoutInfo = new LayoutInfo(tiffWriter);
            final long firstEntryPos = tiffWriter.getPosition()
                    + ((layoutInfo.getEntrySize() & 0xffL) * (this.count & 0xffffffffL) & 0xffffffffL)
                    + (layoutInfo.getHeaderSize() & 0xffL);
            writeTagEntries(tiffWriter, this.tags, firstEntryPos);

            tiffWriter.setEntryCount(0);
            writeAdditionalDataBlocks(tiffWriter, this.tags);

            // Skips the gap between the aligned size and the real data size. An aligned size of 40
            // over 38 data bytes moves the position on by 2.
            final long alignedSize = this.getAlignedDataSize(layoutInfo.getOffsetSize());
            long offset = alignedSize - (this.dataSize & 0xffffffffL);
            if (offset > 0) {
                tiffWriter.setPosition(tiffWriter.getPosition() + offset);
            }

            return alignedSize;
        }

        @Override
        protected void readData(BinaryStreamReader streamReader, long count, long startPos) {
            throw new NotImplementedException();
        }

        @Override
        protected void writeTagValueOrOffset(TiffWriter tiffWriter, long offset) {
            // The sub-directory offset is written truncated to 32 bits.
            tiffWriter.writeOffset(offset & 0xffffffffL);
        }

        @Override
        protected TiffTag createInstance() {
            throw new NotImplementedException();
        }
    }
}
