/*
 * Nine static integer lists, built once when the class loads from boxed int arrays and wrapped in
 * ListAdapter; getTableByIndex returns them by a 1-based index, and the getters return the same
 * shared instances.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.defaults.ArrayUtil;
import com.belvovio.comparison.internal.layout5.system.defaults.EmptyValues;

class IntegerTables {
    /**
     * Declared as ListAdapter yet returned as NodeSequence by getTableByIndex, so ListAdapter must
     * be a NodeSequence for this to compile.
     */
    private static final ListAdapter<Integer> primaryTable;
    private static final ListAdapter<Integer> secondaryTable;
    private static final ListAdapter<Integer> tertiaryTable;
    private static final ListAdapter<Integer> quaternaryTable;
    private static final ListAdapter<Integer> quinaryTable;
    private static final ListAdapter<Integer> senaryTable;
    private static final ListAdapter<Integer> septenaryTable;
    private static final ListAdapter<Integer> octonaryTable;
    private static final ListAdapter<Integer> nonaryTable;

    static {
        // Each table is created once in this static block, so all callers share one adapter per
        // table.
        primaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        secondaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        tertiaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        quaternaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        quinaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        senaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        septenaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        octonaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
        nonaryTable = new ListAdapter<>(ArrayUtil.toList(ArrayUtil.box(new int[]{})));
    }

    /**
     * Indices 1 to 9 map to the tables in declaration order, e.g. 4 gives quaternaryTable and 9
     * gives nonaryTable; any other value, including 0 and negatives, throws.
     */
    public static NodeSequence<Integer> getTableByIndex(int index) {
        switch (index) {
            case 1:
                return primaryTable;
            case 2:
                return secondaryTable;
            case 3:
                return tertiaryTable;
            case 4:
                return quaternaryTable;
            case 5:
                return quinaryTable;
            case 6:
                return senaryTable;
            case 7:
                return septenaryTable;
            case 8:
                return octonaryTable;
            case 9:
                return nonaryTable;
        }

        // Reached only for an index outside 1 to 9.
        throw new FormatArgumentException(EmptyValues.concat(new String[]{}));
    }

    /**
     * Returns the same instance as getTableByIndex(1); each getter below matches the index of its
     * table in the same way.
     */
    public static ListAdapter<Integer> getPrimaryTable() {
        return primaryTable;
    }

    public static ListAdapter<Integer> getSecondaryTable() {
        return secondaryTable;
    }

    public static ListAdapter<Integer> getTertiaryTable() {
        return tertiaryTable;
    }

    public static ListAdapter<Integer> getQuaternaryTable() {
        return quaternaryTable;
    }

    public static ListAdapter<Integer> getQuinaryTable() {
        return quinaryTable;
    }

    public static ListAdapter<Integer> getSenaryTable() {
        return senaryTable;
    }

    public static ListAdapter<Integer> getSeptenaryTable() {
        return septenaryTable;
    }

    public static ListAdapter<Integer> getOctonaryTable() {
        return octonaryTable;
    }
}
