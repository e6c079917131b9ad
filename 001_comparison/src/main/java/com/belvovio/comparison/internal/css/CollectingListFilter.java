/*
 * Produces a single-item list: collectItems creates a new ArrayList and adds only the given item
 * to it through ListUtil.add, ignoring any other items.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;

final class CollectingListFilter extends ListFilter {
    public CollectingListFilter(DataModelQuery dataModelQuery, boolean flag) {
        super(dataModelQuery, flag);
    }

    @Override
    public final ArrayList<ListItem> collectItems(ListItem listItem) {
        ArrayList<ListItem> arrayList = new ArrayList<>();
        ListUtil.add(arrayList, listItem);
        return arrayList;
    }
}
