/*
 * Decodes one tag value from a byte buffer at a given offset into string, integer or float form by
 * the low 16 bits of the tag type, and reports how many bytes that value occupies.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.dgn;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadByteUtils;

public class DgnTagValue {
    private int type;
    private String stringValue;
    private long integerValue;
    private double floatValue;

    public final int getType() {
        return type;
    }

    public final void setType(int value) {
        type = value;
    }

    public final String getStringValue() {
        return stringValue;
    }

    public final void setStringValue(String value) {
        stringValue = value;
    }

    public final long getIntegerValue() {
        return integerValue;
    }

    public final void setIntegerValue(long value) {
        integerValue = value;
    }

    public final double getFloatValue() {
        return floatValue;
    }

    public final void setFloatValue(double value) {
        floatValue = value;
    }

    /**
     * Only the low 16 bits of tagType count. Types 3 and 5 both become integer type 3. Any other
     * code leaves type 0 and all values at their defaults.
     */
    public DgnTagValue(int tagType, byte[] bytes, int idx) {
        if ((tagType & 0xffff) == 1) {
            setType(1);
            setStringValue(CadByteUtils.readCString(bytes, idx));
        } else if ((tagType & 0xffff) == 3 || (tagType & 0xffff) == 5) {
            setType(3);
            // When exactly one byte is left at idx, only that byte is read as an unsigned value;
            // otherwise four bytes are read.
            if (idx + 1 == bytes.length) {
                setIntegerValue(bytes[idx] & 0xff);
            } else {
                setIntegerValue(CadByteUtils.readUInt32(bytes, idx));
            }
        } else if ((tagType & 0xffff) == 4) {
            setType(4);
            setFloatValue(CadByteUtils.readReal(bytes, idx));
        }
    }

    public final int getByteSize() {
        // Type 0 falls into the default branch and also reports 4; a string such as "ABC" reports
        // 4, its three characters plus the terminator.
        switch (getType()) {
            case 1: // String
                return getStringValue().length() + 1; // C-string with the terminating zero byte

            case 4: // Float
                return 8; // Real64

            default: // Integer
                return 4; // UInt32
        }

    }
}
