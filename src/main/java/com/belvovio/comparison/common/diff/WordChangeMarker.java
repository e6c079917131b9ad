/*
 * Builds a grid with one row per item of left[0] and one column per item of right[0]. Whole rows
 * are marked from null items on the left and whole columns from null items on the right, and cells
 * in no marked row or column stay null.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.internal.c.a.ms.a.a.a.GenericList;

public class WordChangeMarker {
    /**
     * Marks every cell "i" or "d" according to the empty items of both inputs;
     * a cell that receives conflicting marks becomes "e".
     */
    public <TC, TR> String[][] markWordChanges(GenericList<TC>[] left, GenericList<TR>[] right) {
        // Both arrays need at least two lists, and the second list needs an item at every index
        // where the first list's item is non-null.
        String[][] markings = new String[left[0].size()][right[0].size()];

        for (int i = 0; i < left[0].size(); i++) {
            if (left[0].get_Item(i) == null) {
                for (int j = 0; j < right[0].size(); j++) {
                    if (markings[i][j] == null || "i".equals(markings[i][j])) {
                        markings[i][j] = "i";
                    } else {
                        markings[i][j] = "e";
                    }
                }
            } else {
                if (left[1].get_Item(i) == null) {
                    for (int j = 0; j < right[0].size(); j++) {
                        if (markings[i][j] == null || "d".equals(markings[i][j])) {
                            markings[i][j] = "d";
                        } else {
                            markings[i][j] = "e";
                        }
                    }
                }
            }
        }

        // The row pass touches each cell at most once, so conflicts only arise here. With left[0]
        // = [null, a], left[1] = [x, null], right[0] = [b, null] and right[1] = [y, z], the rows
        // give [[i, i], [d, d]], and column 1 then turns cell (1, 1) into e.
        for (int i = 0; i < right[0].size(); i++) {
            if (right[0].get_Item(i) == null) {
                for (int j = 0; j < left[0].size(); j++) {
                    if (markings[j][i] == null || "i".equals(markings[j][i])) {
                        markings[j][i] = "i";
                    } else {
                        markings[j][i] = "e";
                    }
                }
            } else {
                if (right[1].get_Item(i) == null) {
                    for (int j = 0; j < left[0].size(); j++) {
                        if (markings[j][i] == null || "d".equals(markings[j][i])) {
                            markings[j][i] = "d";
                        } else {
                            markings[j][i] = "e";
                        }
                    }
                }
            }
        }

        return markings;
    }
}
