/*
 * Holds a range's first and last bounds, an index and a name; the constructor sets all but tag,
 * and only index, first and last have getters.
 */
package com.belvovio.comparison.internal.sheet.layout;

public class TableRange
{
    String tag;
    String name;
    int index;
    int first;
    int last;
    
    /**
     * Parameter order is first, last, index, name, which differs from the field order;
     * TableRangeList.addRange passes its arguments in this order.
     */
    TableRange(final int first, final int last, final int index, final String name) {
        this.first = first;
        this.last = last;
        this.index = index;
        this.name = name;
    }
    
    public int getIndex() {
        return this.index;
    }
    
    public int getFirst() {
        return this.first;
    }
    
    public int getLast() {
        return this.last;
    }
}
