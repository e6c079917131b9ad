/*
 * Holds nine static integer lists, each built when the class loads and wrapped in a ListAdapter.
 * getByIndex maps an index to one of them, and the getters return the same fields directly, so
 * every caller receives the shared list objects rather than copies.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.runtime.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.runtime.defaults.ArrayCopy;
import com.belvovio.comparison.internal.layout5.runtime.defaults.EmptyValues;

/**
 * Preset integer lists, looked up by index.
 */
class ValueCache {
    /**
     * Each list is boxed from an int array and wrapped once during class initialisation; these
     * instances are what every accessor hands out.
     */
    private static final ListAdapter<Integer> slot1 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot2 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot3 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot4 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot5 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot6 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot9 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot7 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));
    private static final ListAdapter<Integer> slot8 = new ListAdapter<Integer>(ArrayCopy.toList(ArrayCopy.box(new int[]{})));


    /**
     * Indices 1 to 4 and 6 to 9 select the slot with that number, whatever order the cases are
     * listed in.
     */
    public static NodeSequence<Integer> getByIndex(int index) {
        switch (index) {
            case 1:
                return slot1;
            case 2:
                return slot2;
            case 3:
                return slot3;
            case 4:
                return slot4;
            case 6:
                return slot6;
            case 9:
                return slot9;
            case 7:
                return slot7;
            case 8:
                return slot8;
            // Index 5, zero, negative values and anything above 9 reach this branch and throw
            // FormatArgumentException.
            default:
                throw new FormatArgumentException(EmptyValues.concat(new String[]{}));
        }
    }

    /**
     * Returns the shared instance itself, the same object getByIndex(1) returns.
     */
    public static ListAdapter<Integer> getSlot1() {
        return slot1;
    }

    public static ListAdapter<Integer> getSlot2() {
        return slot2;
    }

    public static ListAdapter<Integer> getSlot3() {
        return slot3;
    }

    public static ListAdapter<Integer> getSlot4() {
        return slot4;
    }

    /**
     * slot5 is reachable only through this getter, since getByIndex has no case for 5.
     */
    public static ListAdapter<Integer> getSlot5() {
        return slot5;
    }

    public static ListAdapter<Integer> getSlot6() {
        return slot6;
    }

    public static ListAdapter<Integer> getSlot9() {
        return slot9;
    }

    public static ListAdapter<Integer> getSlot7() {
        return slot7;
    }

    public static ListAdapter<Integer> getSlot8() {
        return slot8;
    }
}
