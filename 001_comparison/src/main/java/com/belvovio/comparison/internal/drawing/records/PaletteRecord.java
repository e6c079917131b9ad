/*
 * Serializes a palette definition: slot, the offsets and sizes of an optional image, mode, flags,
 * an optional settings block and the entry list, then the image itself. Executing the record
 * registers a PaletteDefinition built from the same fields under the renderer's slot.
 */
package com.belvovio.comparison.internal.drawing.records;

final class PaletteRecord extends MetafileRecord {
    int slot;
    int mode;
    int flags;
    int[] entries;
    RenderingSettings dataBlock;
    DibImage extension;

    public PaletteRecord() {}

    /**
     * Built from PaletteData with no image, so the image fields written later are all zero.
     */
    public PaletteRecord(PaletteData data, int slot) {
        this.slot = slot;
        dataBlock = data.settings;
        extension = null;
        mode = data.mode;
        flags = data.flags;
        entries = data.entries;
    }

    @Override public int getId() { return 95; }

    /**
     * The 32 bytes are slot, the four image fields, mode, flags and the entry count, and each
     * entry adds 4 more.
     */
    @Override public int getDataSize() {
        int numEntries = entries != null ? entries.length : 0;
        return 32 + (dataBlock != null ? dataBlock.getDataSize() : 0) + (numEntries * 4) + (extension != null ? extension.getSize() : 0);
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        // Image offsets are measured from 8 bytes before the body start, which is the point
        // recordStart marks.
        int recordStart = offset - 8;

        ByteWriter.writeInt(data, offset, slot);
        offset += 4;
        int num = 0;
        int size = 0;
        int extOffset = 0;
        int extDataSize = 0;

        // The image header offset is the body size before the image plus 8, measured from
        // recordStart, and the bits follow right after the header. For example, with no settings
        // block and 2 entries, num is 32 + 8 + 8 = 48, and a 40-byte header puts the bits at 88.
        if (extension != null) {
            num = 32 + (dataBlock != null ? dataBlock.getDataSize() : 0) + (entries != null ? entries.length : 0) * 4 + 8;
            size = extension.getHeaderSize();
            extOffset = num + size;
            extDataSize = extension.getImageSize();
        }
        ByteWriter.writeInt(data, offset, num);
        offset += 4;
        ByteWriter.writeInt(data, offset, size);
        offset += 4;
        ByteWriter.writeInt(data, offset, extOffset);
        offset += 4;
        ByteWriter.writeInt(data, offset, extDataSize);
        offset += 4;
        ByteWriter.writeInt(data, offset, mode);
        offset += 4;
        ByteWriter.writeInt(data, offset, flags);
        offset += 4;
        if (dataBlock != null) {
            offset  = dataBlock.writeTo(data, offset);
        }
        // A null entries array writes a zero count, the same bytes as an empty array. The image is
        // written after the entries.
        if (entries != null) {
            ByteWriter.writeInt(data, offset, entries.length);
            offset += 4;
            for (int i = 0; i < entries.length; i++) {
                ByteWriter.writeInt(data, offset, entries[i]);
                offset += 4;
            }
        } else {
            ByteWriter.writeInt(data, offset, 0);
            offset += 4;
        }
        // recordStart + num lands exactly after the last entry. num stays zero when there is no
        // image, so nothing more is written.
        if (num > 0) {
            offset = extension.writeTo(data, recordStart + num);
        }

        return offset;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int firstRecordId) throws RecordException {
        PaletteDefinition def = new PaletteDefinition(mode, flags, dataBlock, entries, extension);
        renderer.definePalette(slot, def);
        super.execute(renderer, metafile, firstRecordId);
    }
}
