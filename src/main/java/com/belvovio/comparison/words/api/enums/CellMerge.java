package com.belvovio.comparison.words.api.enums;

/**
 * Defines how table cells are merged.
 *
 */
public enum CellMerge {
    /**
     * A cell in a table is not merged.
     */
    NONE(0),
    /**
     * A cell in a table is the first cell in a group of merged cells.
     */
    FIRST(1),
    /**
     * A cell in a table is merged into the previous cell.
     */
    PREVIOUS(2);

    /**
     * Stable integer code used by fromInt and toInt, independent of declaration order.
     */
    private final int value;

    private CellMerge(int value) {
        this.value = value;
    }

    /**
     * Reverse of toInt: 0, 1 and 2 map to NONE, FIRST and PREVIOUS. Any other value throws
     * IllegalArgumentException.
     */
    public static CellMerge fromInt(int value) {
        for (CellMerge me : CellMerge.values()) {
            if (me.value == value) {
                return me;
            }
        }
        throw new IllegalArgumentException("Enum ComparisonCellMerge does not have constant '" + value + "'");
    }


    public int toInt() {
        return value;
    }
}
