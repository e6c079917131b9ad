/*
 * Holds text settings for a chart element, most of them boolean flags packed into one int. Each
 * flag has a second bit that records whether it was ever written. Getters go through readFlag,
 * which falls back to a per-flag default until the matching setter calls writeFlag. Rank, spacing,
 * offset, an int array and a style sit beside the flags, and copyFrom pulls only the array, the
 * value index and the flags from another instance.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class ChartTextState {
	private int[] intValues = new int[0];
	private int valueIndex = 0;
	// Low 16 bits hold flag values; the same bits shifted by 16 mark a flag as explicitly set.
	private int flags;
	
	private int rank = 0;
	String cultureName = "en-US";
	String regionCode = "US";
	String attributionText = "Powered by Bing";
	String fallbackName = null;
	private int spacing = 0;
	private int offset = 0;
	private TextStyle defaultSettings;
	
	/**
	 * The array is copied into a new array, so the two states do not share it. When other has no
	 * array, this one keeps its own. Rank, spacing, offset, the style and the string fields stay
	 * as they were.
	 */
	void copyFrom(ChartTextState other, CopyOptions options) {
		if (other.intValues != null) {
			this.intValues = new int[other.intValues.length];
			System.arraycopy(other.intValues, 0, this.intValues, 0, this.intValues.length);
		}
		this.valueIndex = other.valueIndex;
		this.flags = other.flags;
	}
    /**
     * Defaults to true until written. Flags 128, 32, 8, 16 and 1 share this default, while 4 and
     * 256 default to false.
     */
    public boolean isFlag128() {
        return readFlag(128, true);
    }

    public void setFlag128(boolean value) {
        writeFlag(128, value);
    }
    public boolean isFlag4() {
        return readFlag(4, false);
    }

    public void setFlag4(boolean value) {
        writeFlag(4, value);
    }
    public boolean isFlag32() {
        return readFlag(32, true);
    }

    public void setFlag32(boolean value) {
        writeFlag(32, value);
    }
    public boolean isFlag8() {
        return readFlag(8, true);
    }

    public void setFlag8(boolean value) {
        writeFlag(8, value);
    }
    public boolean isFlag16() {
        return readFlag(16, true);
    }

    public void setFlag16(boolean value) {
        writeFlag(16, value);
    }
    public int[] getValues() {
        return intValues;
    }

    /**
     * Only the defined mark for bit 2 is set; its value bit stays as it was.
     */
    public void setValues(int[] value) {
        intValues = value;
        markFlagDefined(2);
    }
    /**
     * Flag 1 reads true when never written, so the mode is 0 by default.
     */
    public int getMode() {
        if (readFlag(1, true)) {
            return 0;
        }
        return 1;
    }

    /**
     * Any nonzero value clears flag 1, so setMode(5) makes getMode return 1, not 5.
     */
    public void setMode(int value) {
        writeFlag(1, value == 0);
    }
    /**
     * Returns 2 until setValueIndex, or a copyFrom that brings the mark along, has set bit 64 as
     * defined.
     */
    int getValueIndex() {
        if (isFlagDefined(64)) {
            return valueIndex;
        }
        return 2;
    }

    void setValueIndex(int value) {
        markFlagDefined(64);
        valueIndex = value;
    }
    public int getRank() {
        return rank;
    }

    public void setRank(int value) {
        rank = value;
    }
    public boolean isFlag256() {
        return readFlag(256, false);
    }

    public void setFlag256(boolean value) {
        writeFlag(256, value);
    }
    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int value) {
        spacing = value;
    }
    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }
    TextStyle getDefaultSettings() {
        return defaultSettings;
    }

    /**
     * A null style throws NullPointerException from isDefault after the field has already been
     * assigned. A non-default style turns flag 256 on.
     */
    void setDefaultSettings(TextStyle value) {
        defaultSettings = value;
        setFlag256(!value.isDefault());
    }
    /**
     * The defined mark for mask m sits at m << 16. Masks must stay below 1 << 16, or the shifted
     * bit is lost or collides with a value bit.
     */
    boolean isFlagDefined(int mask) {
        return (flags & (mask << 16)) != 0;
    }

    void markFlagDefined(int mask) {
        flags |= mask << 16;
    }
    /**
     * For example, with flags at 0, readFlag(8, true) returns the default true. After writeFlag(8,
     * false), flags is 0x80000 and the same call returns false.
     */
    boolean readFlag(int mask, boolean trueValue) {
        if (isFlagDefined(mask)) {
            return (flags & mask) != 0;
        }
        return trueValue;
    }

    /**
     * Clearing the value bit on false lets a flag be switched back off, while writeFlag never
     * clears the defined mark.
     */
    void writeFlag(int mask, boolean value) {
        markFlagDefined(mask);
        if (value) {
            flags |= mask;
        } else {
            flags &= ~mask;
        }
    }

}
