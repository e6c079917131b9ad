/*
 * Builds a flat result from collectOf(2, item). Every entry is kept, and an entry whose own kind
 * is 2 is followed by what collectOf(3, entry) returns for it. The list is built untyped and cast
 * to a FilterItem list on return.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.ListUtil;

import java.util.ArrayList;

final class PairedNodeCollector extends ListFilter
{
    public PairedNodeCollector(final DataModelQuery dataModelQuery, final boolean b) {
        super(dataModelQuery, b);
    }
    
    @Override
    public final ArrayList<FilterItem> collectItems(final FilterItem filterItem) {
        final ArrayList<FilterItem> collectOf = this.collectOf(2, filterItem);
        final ArrayList<Object> list = new ArrayList<Object>();
        for (final FilterItem filterItem2 : collectOf) {
            ListUtil.add(list, filterItem2);
            if (filterItem2.getKind() != 2) {
                continue;
            }
            ListUtil.add(list, this.collectOf(3, filterItem2));
        }
        return (ArrayList<FilterItem>)(ArrayList)list;
    }
}
