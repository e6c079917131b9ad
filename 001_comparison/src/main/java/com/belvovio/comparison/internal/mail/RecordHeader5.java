/*
 * Mutable record header holding an owning BlockRef, a 64-bit offset, an int size and a tag kept in
 * a single byte.
 */
package com.belvovio.comparison.internal.mail;

class RecordHeader5 {
    private BlockRef ownerView;
    private long offset;
    private int size;
    private byte tag;

    public final BlockRef getOwner() {
        return this.ownerView;
    }

    public final void setOwner(BlockRef value) {
        this.ownerView = value;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }

    /**
     * Masking with 0xFF yields 0 to 255. For example, setTag(200) stores -56 and this returns 200,
     * while setTag(300) keeps only the low byte, so this returns 44.
     */
    public final int getTag() {
        return tag & 0x00FF;
    }

    public final void setTag(int value) {
        tag = (byte) value;
    }

    RecordHeader5() {
    }
}
