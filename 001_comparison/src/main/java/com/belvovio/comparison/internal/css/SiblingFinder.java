/*
 * Returns the items after a given item among the fragments collected from its first item. With no
 * first item, or with the item missing from those fragments, it returns an empty list, detaching
 * the item in the latter case.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;

final class SiblingFinder extends ListFilter {
    public SiblingFinder(final DataModelQuery dataModelQuery, final boolean b) {
        super(dataModelQuery, b);
    }

    @Override
    public final ArrayList<ListItem> collectItems(final ListItem listItem) {
        final ListItem firstOrNull;
        if ((firstOrNull = this.firstOrNull(listItem)) == null) {
            return new ArrayList<ListItem>();
        }
        final ArrayList<ListItem> dataModelFragments = this.collectOf(2, firstOrNull);
        if (!dataModelFragments.contains(listItem)) {
            listItem.detach();
            this.isRecursive();
            return new ArrayList<ListItem>();
        }
        final int index = dataModelFragments.indexOf(listItem);
        // Start is index + 1 and count is the rest: for [A, B, C, D] with B at index 1 the result
        // is [C, D].
        return ListUtil.sublist(dataModelFragments, index + 1, dataModelFragments.size() - index - 1);
    }
}
