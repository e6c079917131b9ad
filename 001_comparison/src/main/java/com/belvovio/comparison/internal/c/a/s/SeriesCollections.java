/*
 * Groups four lists, created empty on construction: integer lists named categories, values and
 * labels, and a list of run entries.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;

class SeriesCollections {
    private ItemList<Integer> categories;
    private ItemList<RunEntry> runs;
    private ItemList<Integer> values;
    private ItemList<Integer> labels;

    SeriesCollections() {
        categories = new ItemList<Integer>();
        runs = new ItemList<RunEntry>();
        values = new ItemList<Integer>();
        labels = new ItemList<Integer>();
    }
}
