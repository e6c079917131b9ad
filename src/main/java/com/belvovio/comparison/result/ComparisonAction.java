/*
 * Names the accept/reject action on a change, pairing each label, returned by toString, with an
 * integer code: NONE 0, ACCEPT 1, REJECT 2.
 */
package com.belvovio.comparison.result;

/** 
 Specifies an accept/reject action for a change.
*/

public enum ComparisonAction {
    NONE("None", 0),

    ACCEPT("Accept", 1),

    REJECT("Reject", 2);

    private final String label;
    private final int intValue;

    ComparisonAction(String label, int intValue) {
        this.label = label;
        this.intValue = intValue;
    }

    public int toInt() {
        return intValue;
    }

    /**
     * Searches values() linearly, and any code outside 0 to 2 throws IllegalArgumentException
     * rather than falling back to NONE.
     */
    public static ComparisonAction fromInt(int value) {
        for (ComparisonAction enumType : ComparisonAction.values()) {
            if (enumType.intValue == value) {
                return enumType;
            }
        }
        throw new IllegalArgumentException("Enum ComparisonAction does not have constant with int value '" + value + "'");
    }

    @Override
    public String toString() {
        return label;
    }

}
