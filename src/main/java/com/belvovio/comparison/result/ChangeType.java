/*
 * Lists the kinds of change, each pairing a display label, returned by toString, with a fixed
 * integer code; toInt and fromInt convert between a constant and its code.
 */
package com.belvovio.comparison.result;

/** 
 Specifies the type of a change.
*/

public enum ChangeType {
    NONE("None", 0),

    MODIFIED("Modified", 1),

    INSERTED("Inserted", 2),

    DELETED("Deleted", 3),

    ADDED("Added", 4),

    NOT_MODIFIED("NotModified", 5),

    STYLE_CHANGED("StyleChanged", 6),

    RESIZED("Resized", 7),

    MOVED("Moved", 8),

    MOVED_AND_RESIZED("MovedAndResized", 9),

    SHIFTED_AND_RESIZED("ShiftedAndResized", 10);

    private final String label;
    private final int intValue;

    ChangeType(String label, int intValue) {
        this.label = label;
        this.intValue = intValue;
    }

    public int toInt() {
        return intValue;
    }

    /**
     * Scans values() in order, so 9 yields MOVED_AND_RESIZED, while an unknown code such as 11
     * throws IllegalArgumentException instead of returning null.
     */
    public static ChangeType fromInt(int value) {
        for (ChangeType enumType : ChangeType.values()) {
            if (enumType.intValue == value) {
                return enumType;
            }
        }
        throw new IllegalArgumentException("Enum ChangeType does not have constant with int value '" + value + "'");
    }

    @Override 
    public String toString() {
        return label;
    }

}
