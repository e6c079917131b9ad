package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.runtime.dgnio.DgnByteReader;

/**
 * Tag value.
 */
public class DgnTagValue {
    /**
     * Tag type.
     */
    private int type;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    /**
     * String value.
     */
    private String stringValue;

    public final String getStringValue() {
        return stringValue;
    }

    public final void setStringValue(String value) {
        stringValue = value;
    }

    /**
     * Integer value.
     */
    private long integerValue;

    public final long getIntegerValue() {
        return integerValue;
    }

    public final void setIntegerValue(long value) {
        integerValue = value;
    }

    /**
     * Float value.
     */
    private double floatValue;

    public final double getFloatValue() {
        return floatValue;
    }

    public final void setFloatValue(double value) {
        floatValue = value;
    }

    /**
     * Reads a tag value of the given type from the data.
     *
     * @param tagType The tag type; only the low 16 bits are used.
     * @param data The raw data.
     * @param position The offset of the value in the data.
     */
    public DgnTagValue(int tagType, byte[] data, int position) {
        // Only the low 16 bits count. For example, 0x00010003 masks to 3 and is read as an
        // integer.
        if ((tagType & 0xffff) == DgnTagType.TagString) {
            this.setType(DgnTagType.TagString);

            this.setStringValue(DgnByteReader.readString(data, position));
        } else if (((tagType & 0xffff) == DgnTagType.TagInteger) ||
                       ((tagType & 0xffff) == 5)) {
            this.setType(DgnTagType.TagInteger);

            this.setIntegerValue(DgnByteReader.readInteger(data, position));
        } else if ((tagType & 0xffff) == DgnTagType.TagFloat) {
            this.setType(DgnTagType.TagFloat);

            this.setFloatValue(DgnByteReader.readDouble(data, position));
        }
    }

    /**
     * Gets the length of the value's data in bytes.
     *
     * @return The data length.
     */
    public final int getDataLength() {
        // The byte count follows the stored type. A type of 0 from an unknown raw type falls to
        // the default, 4.
        switch (getType()) {
        case DgnTagType.TagString:
            // One more than the character count. For example, "ABC" gives 4.
            return this.getStringValue().length() + 1;

        case DgnTagType.TagFloat:
            return 8;

        case DgnTagType.TagInteger:
        default:
            // Always 4, even though integerValue is held in a long.
            return 4;
        }
    }
}
