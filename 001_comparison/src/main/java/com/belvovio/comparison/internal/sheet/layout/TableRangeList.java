/*
 * List of TableRange entries for a ContextHost owner, with typed and Object-typed access by index
 * and append through addRange.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.platform.runtime.collections.ContinuationWriter;

public class TableRangeList extends BaseList<TableRange>
{
    ContextHost owner;
    
    TableRangeList(final ContextHost owner) {
        this.owner = owner;
    }
    
    public TableRange getRange(final int n) {
        return this.items.get(n);
    }
    
    /**
     * Arguments map in order to first, last, index and name; returns items.size() - 1 after the
     * add.
     */
    public int addRange(final int n, final int n2, final int n3, final String s) {
        ContinuationWriter.add(this.items, new TableRange(n, n2, n3, s));
        return this.items.size() - 1;
    }
    
    @Override
    public Object get(final int n) {
        return this.getRange(n);
    }
}
