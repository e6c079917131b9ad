/*
 * A record that resolves a string by index. It reads first from a cached string array and
 * otherwise from a cell of the referenced range. The index counts as set only after
 * setStringIndex, and until then getStringIndex returns -1 and no text is resolved. Replacing the
 * stream bytes drops the cached array, so later reads go back to the reference.
 */
package com.belvovio.comparison.internal.sheet.layout;

/**
 * Record that refers to a shared string.
 */
public class SharedStringRecord extends ChartRecord {
    private Object payload;

    String[] sharedStrings;

    /**
     * The index of this string.
     */
    private int stringIndex;

    /**
     * Whether the string index has been set.
     */
    private boolean indexSet;

    private int extraFlags = 0x08;

    int defaultMask = 0x000F;

    SharedStringRecord(RecordList recordListIn) {
        super(recordListIn, 20, recordListIn);
        extraFlags = 0x08;
        indexSet = false;
    }

    SharedStringRecord(RecordList recordListIn, Object inputpayload) {
        super(recordListIn, 20, recordListIn);
        payload = inputpayload;
        getStyleInfo().getFlags().setEnabled(true);
    }

    Object getPayload() {
        return payload;
    }

    @Override
    byte[] getStreamBytes() {
        return streamBytes;
    }

    @Override
    void setStreamBytes(byte[] bytes) {
        this.streamBytes = bytes;
        sharedStrings = null;

    }

    /**
     * The count is the cached array length if there is one, else the row count of the referenced
     * range, else 0.
     */
    int getCount() {
        if (sharedStrings != null) {
            return sharedStrings.length;
        }
        if (reference == null) {
            return 0;
        }
        CellRange range = getRange();
        return range == null ? 0 : range.getRowCount();
    }

    /**
     * Returns the index of this string, or -1 if no index has been set.
     */
    public int getStringIndex() {
        if (!indexSet) {
            return -1;
        } else {
            return stringIndex;
        }
    }

    void setStringIndex(int index) {
        stringIndex = index;
        indexSet = true;
    }

    /**
     * Returns the text of this string, or an empty string if it cannot be resolved.
     */

    public String getText() {
        // Only the low 16 bits of the index are used. For example, an index of 0x10002 reads entry
        // 2.
        if (sharedStrings != null && indexSet && (stringIndex & 0xFFFF) < sharedStrings.length) {
            return sharedStrings[stringIndex & 0xFFFF];
        }
        Cell c = getTextRun();
        return c == null ? "" : c.getText();
    }

    /**
     * Returns null when there is no reference, no index has been set, the range cannot be
     * resolved, or the masked index is not below the range's row count. Otherwise it returns the
     * cell in column 0 at that row, creating it if needed.
     */
    public Cell getTextRun() {
        if ((reference == null) || !indexSet) {
            return null;
        }

        CellRange range = resolveRange(reference);
        if (range == null) {
            return null;
        }

        if ((stringIndex & 0xFFFF) < 0 || (stringIndex & 0xFFFF) >= range.getRowCount()) {
            return null;
        }
        return range.getOrCreateCell(stringIndex & 0xFFFF, 0);

    }

    public boolean hasContent() {
        return isLoaded();
    }

    public void setEnabled(boolean value) {
        setActive(value);
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    public void setExtraFlags(int extraFlags) {
        this.extraFlags = extraFlags;
    }

    void copyFrom(SharedStringRecord other, CopyOptions options) throws Exception {
        super.copyFrom(other, options);

        extraFlags = other.extraFlags;
        reference = ReferenceCopier.copy(other.reference, 0, options);
        stringIndex = other.stringIndex;
        indexSet = other.indexSet;

        // The cached array is shared by reference, not copied. If the source has no array, this
        // record keeps whatever array it already had.
        if (other.sharedStrings != null) {
            sharedStrings = other.sharedStrings;
        }
    }
}
