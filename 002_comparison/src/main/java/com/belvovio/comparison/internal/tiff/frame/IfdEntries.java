/*
 * Builds and writes one TIFF Image File Directory. The constructor takes a frame's entries,
 * removes any Exif (34665) or GPS (34853) pointer entries, appends rebuilt SubIfdEntry pointers
 * for non-empty tag arrays, and sorts. Callers reserve getDataLength() bytes, may swap entries by
 * tag with replaceEntries, then call writeTo. writeTo writes the count, the 12-byte records with
 * value offsets and the next-IFD offset, then seeks to the value area and writes each value padded
 * to four bytes.
 */
package com.belvovio.comparison.internal.tiff.frame;

import com.belvovio.comparison.internal.vendor.lib.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.options.ClearStateOp;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.entries.SkippableEntry;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.writers.BigEndianWriter;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.drawing.imaging.raster.codecs.streams.tiff.frame.writers.EmptyRecord;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.ops.BitOps;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.vendor.lib.shapes.runtime.system.InvalidPathException;

///<summary>
///Writes the entries of an Image File Directory.
///</summary>
public class IfdEntries {
    private final ItemList<IfdEntry> entries;

    public IfdEntries( IfdEntry[] entries,  IfdEntry[] exifTags,  IfdEntry[] gpsTags) {
        this.entries = new ItemList<IfdEntry>(ArrayHelper.<IfdEntry>toList(entries));

        // Remove Exif, and GPS tags
        for (IfdEntry item : entries) {
            // Any pointer entry already present is removed so that only the pointers rebuilt below
            // are written. The loop walks the parameter array, not the list it removes from, so
            // removal does not disturb the iteration.
            if ((BitOps.wrapInt(Integer.valueOf(item.getTag()), 8) == 34665)
                    || (BitOps.wrapInt(Integer.valueOf(item.getTag()), 8) == 34853)) {
                this.entries.removeItem(item);
            }
        }

        // Add Exif, and GPS tags at the end
        if (exifTags != null && exifTags.length > 0) {
            this.entries.addItem(new SubIfdEntry(exifTags, BitOps.wrapInt(34665, 9)));
        }

        if (gpsTags != null && gpsTags.length > 0) {
            this.entries.addItem(new SubIfdEntry(gpsTags, BitOps.wrapInt(34853, 9)));
        }

        // Sort entries
        this.entries.sort();
    }

    public int getEntryCount() {
        return ClearStateOp.countEntries(entries.toArray(new IfdEntry[0]));
    }

    public static void writeHeader( EmptyRecord writer) {
        short byteOrder = 0x4d4d;
        if (BitOps.isInstance(writer,  BigEndianWriter.class))
            byteOrder = 0x4d4d;
        else
            byteOrder = 0x4949;

        writer.writeShort(byteOrder);
        writer.writeShort((short) 42);
        // The position is read before this field is written. At the file start it is 4, so the
        // stored offset is 8, just past the header, where the first IFD goes.
        writer.writeUInt32(BitOps.mask(BitOps.mask(BitOps.mask(writer.getPosition(), 11), 10) + 4L, 10));
    }

    /**
     * Each replacement takes the place of the first entry with the same tag. A replacement whose
     * tag is absent is dropped, so the entry count and getDataLength stay unchanged.
     */
    public void replaceEntries( IfdEntry[] replacements) {
        for (IfdEntry replacement : replacements) {
            for (int i = 0; i < entries.size(); i++) {
                if (BitOps.wrapInt(Integer.valueOf(entries.get_Item(i).getTag()), 8) == BitOps.wrapInt(Integer.valueOf(replacement.getTag()), 8)) {
                    entries.set_Item(i, replacement);
                    break;
                }
            }
        }
    }

    /**
     * Covers only the fixed block: a 2-byte count, 12 bytes per entry and a 4-byte next offset,
     * with values excluded. For 10 entries this is 10*12+2+4 = 126.
     */
    public long getDataLength() {
        return BitOps.mask(getEntryCount() * 12 + 2 + 4L, 11);
    }

    public void writeTo( EmptyRecord writer,
                         long offset,
                         boolean isLast) {
        // Rounds the value-area start up to a multiple of four. 1001 gives padding 3 and offset
        // 1004, while 1000 gives padding 4, which leaves it unchanged.
        long padding = 4 - BitOps.mask(BitOps.mask(offset, 10) % 4, 10);
        if (BitOps.mask(Long.valueOf(padding), 10) != 4)
            offset = BitOps.mask(BitOps.mask(offset, 10) + BitOps.mask(padding, 10), 10);

        writer.writeUInt16(BitOps.wrapInt(getEntryCount(), 9));

        IfdEntry[] items = entries.toArray(new IfdEntry[0]);
        long dataOffset = offset;
        dataOffset = writeValues(writer, items, dataOffset);
        writer.writeUInt32(isLast ? 0 : dataOffset);

        writer.seek(BitOps.wrapLong(offset, 10), 0);
        writeValuePadding(writer, items);
    }

    /**
     * Uses the same filter as writeValuePadding, which skips null, absent and SkippableEntry
     * items. Because of this, the n-th assigned offset matches the n-th value written.
     */
    private static long writeValues( EmptyRecord writer,  IfdEntry[] items, long dataOffset) {
        for (IfdEntry item : items) {
            if (item != null) {
                if (item.isPresent() && !BitOps.isInstance(item, SkippableEntry.class)) {
                    item.setOffset(writer, dataOffset);

                    dataOffset = BitOps.mask(BitOps.mask(dataOffset, 10) + BitOps.mask(item.getSize(), 10), 10);
                }
            }
        }
        return dataOffset;
    }

    private static void writeValuePadding( EmptyRecord writer,  IfdEntry[] items) {
        for (IfdEntry item : items) {
            if (item != null) {
                if (item.isPresent() && !BitOps.isInstance(item, SkippableEntry.class)) {
                    // A 6-byte value gets 2 zero bytes; an 8-byte value gets none.
                    long paddingLength = 4 - BitOps.mask(BitOps.mask(item.writeValue(writer), 10) % 4, 10);

                    if(BitOps.mask(Long.valueOf(paddingLength), 10) != 4)
                        writer.writeBytes(new byte[(int) BitOps.mask(paddingLength, 10)]);
                }
            }
        }
    }

    /**
     * Its value is a whole nested directory, referenced by one LONG (type 4) offset. Get, set,
     * copy and writeData throw, so it is written only through writeValue.
     */
    private static  class SubIfdEntry extends IfdEntry{
        private final IfdEntry[] entries;
        private final long dataLength;

        public SubIfdEntry( IfdEntry[] entries, int tag) {
            super(tag);
            this.entries = entries;

            // The length is 12 per nested entry plus each entry's getSize, plus 4 for the 2-byte
            // count and the 2-byte trailing zero. For example, 3 entries sized 0, 8 and 0 give
            // 36+8+4 = 48.
            long size = BitOps.mask(12, 9) * BitOps.mask(BitOps.mask(this.entries.length, 9), 10);
            for (IfdEntry item : this.entries)
                size = BitOps.mask(BitOps.mask(size, 10) + BitOps.mask(item.getSize(), 10), 10);

            if (BitOps.mask(size, 10) > 0) {
                size = BitOps.mask(BitOps.mask(size, 10) + 4L, 10);
            }

            this.dataLength = size;
        }

        @Override
        public long getCount() {
            return 1;
        }

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public long getDataLength() {
            return dataLength;
        }

        @Override
        public Object getValue() {
            throw new InvalidPathException();
        }

        @Override
        public void setValue( Object value) {
            throw new InvalidPathException();
        }

        @Override
        public long writeValue( EmptyRecord writer) {
            writer.writeUInt16(BitOps.wrapInt(entries.length, 9));

            // The position is read after the count, so adding 12 per entry and 2 for the trailing
            // zero puts the nested values right after the nested directory.
            long dataOffset = BitOps.mask(BitOps.mask(BitOps.mask(BitOps.mask(writer.getPosition(), 11), 10) + BitOps.mask(BitOps.mask(12, 9) * BitOps.mask(BitOps.mask(entries.length, 9), 10), 10), 10) + 2L, 10);
            writeValues(writer, entries, dataOffset);
            writer.writeShort((short) 0);
            writeValuePadding(writer, entries);

            long size = getSize();
            // Zero-fills any gap between getSize() and dataLength so the bytes written match the
            // size the outer offsets assumed.
            long paddingLength = BitOps.mask(BitOps.mask(size, 10) - BitOps.mask(dataLength, 10), 10);
            if(BitOps.mask(paddingLength, 10) > 0)
                writer.writeBytes(new byte[(int) BitOps.mask(paddingLength, 10)]);

            return size;
        }

        @Override
        protected void writeData( EmptyRecord writer, long dataOffset) {
            throw new InvalidPathException();
        }

        @Override
        protected void writeOffset( EmptyRecord writer, long dataOffset) {
            writer.writeUInt32(dataOffset);
        }

        @Override
        protected IfdEntry copy() {
            throw new InvalidPathException();
        }
    }
}
