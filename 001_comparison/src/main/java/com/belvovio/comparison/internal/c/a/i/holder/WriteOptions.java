/*
 * Holds encoder write settings (offset, quality, sorted flag, ratio and a raw data block) and
 * serializes them with writeTo. The copy constructor, which memberwiseClone uses, copies every
 * field, and the data array is shared rather than duplicated.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.core.media.imaging.internal.io.BinaryWriter;
import com.belvovio.comparison.internal.imaging2.internal.metadata.MetadataUtils;

public class WriteOptions extends ImageOptionsBase {
    private long offset;
    private int quality;
    private boolean sorted;
    private float ratio;
    private byte[] data;

    public void setSorted(boolean sorted) {
        this.sorted = sorted;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setOffset(long offset) {
        // The mask keeps only the low 32 bits, which gives an unsigned 32-bit value. For example,
        // -1 is stored as 4294967295.
        this.offset = offset & 4294967295L;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public WriteOptions() {
    }

    protected WriteOptions(WriteOptions writeOptions) {
        super(writeOptions);
        this.offset = writeOptions.offset;
        this.quality = writeOptions.quality;
        this.sorted = writeOptions.sorted;
        this.ratio = writeOptions.ratio;
        this.data = writeOptions.data;
    }

    @Override
    protected Object memberwiseClone() {
        return new WriteOptions(this);
    }

    /**
     * Write order: quality, offset, data, sorted flag, ratio, then EXIF through MetadataUtils. A
     * reader has to follow the same order.
     */
    public final void writeTo(BinaryWriter writer) {
        WriteOptions writeOptions = this;
        // The cast keeps the low 16 bits. For example, a quality of 70000 is written as 4464.
        writer.writeShort((short) writeOptions.quality);
        // The int cast writes the stored 32 bits, so 4294967295 goes out as the int -1.
        writer.writeInt((int) writeOptions.offset);
        writer.writeBytes(writeOptions.data);
        writer.writeBoolean(writeOptions.sorted);
        writer.writeFloat(writeOptions.ratio);
        MetadataUtils.setExif(this, writer);
    }

}
