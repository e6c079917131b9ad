/*
 * Keeps the ordered list of series that belong to one chart group and exposes it through indexed
 * access and an enumerator. add and remove keep each series' group link in step with membership:
 * add sets the link to the owning group and remove clears it.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.engine.shapes.collections.generic.ItemList;

import java.util.Iterator;

class ChartItemCollection implements AttributeVisitor
{
    private ItemList<ChartSeries3> items;
    private ChartGroup2 owner;
    
    @Override
    public ChartSeries3 getItem(final int n) {
        return this.items.get_Item(n);
    }
    
    @Override
    public int size() {
        return this.items.size();
    }
    
    @Override
    public boolean isSynchronized() {
        return false;
    }
    
    /**
     * No locking is done here; isSynchronized reports false, and this instance itself serves as
     * the sync root for callers that lock.
     */
    @Override
    public Object getSyncRoot() {
        return this;
    }
    
    @Override
    public ItemEnumerator<ChartSeries3> getEnumerator() {
        return this.items.getEnumerator();
    }
    
    ChartItemCollection(final ChartGroup2 owner) {
        this.items = new ItemList<ChartSeries3>();
        this.owner = owner;
    }
    
    /**
     * The series is pointed at this collection's owner before it is appended, and remove sets the
     * link to null before taking the series out.
     */
    void add(final ChartSeries2 chartSeries2) {
        chartSeries2.setGroup(this.owner);
        this.items.addItem(chartSeries2);
    }
    
    void remove(final ChartSeries2 chartSeries2) {
        chartSeries2.setGroup(null);
        this.items.removeItem(chartSeries2);
    }
    
    @Override
    public ItemIterator getIterator() {
        // getIterator and iterator both delegate to getEnumerator, so all three walk the same
        // underlying list.
        return this.getEnumerator();
    }
    
    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
