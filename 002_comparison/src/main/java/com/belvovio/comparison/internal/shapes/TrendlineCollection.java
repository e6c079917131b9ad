package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.model.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.model.shapes.collections.ItemIterator;

import java.util.Iterator;

/**
 * Represents the collection of trend lines that may be added to the chart.
 */
public class TrendlineCollection implements ITrendlineCollection, ParentNode {
    private ChartSeries2 parent;
    private ItemList<ITrendline> items;

    /**
     * Gets trendline in collection at specified index.
     *
     * @return Returns trendline in collection at specified index.
     */
    @Override
    public ITrendline getTrendline(int index) {
        return items.get_Item(index);
    }

    TrendlineCollection(ChartSeries2 context) {
        items = new ItemList<ITrendline>();
        parent = context;
    }

    /**
     * Add trendline to collection.
     *
     * @return Returns added trendline.
     */
    @Override
    public ITrendline addTrendline(int trendlineType) {
        // The trendline is created with this collection as its parent. The requested type then
        // replaces the constructor default of 1.
        Trendline trendline = new Trendline(this);
        trendline.setTrendlineType(trendlineType);
        // Items are appended, so the index passed to getTrendline follows insertion order.
        items.addItem(trendline);
        return trendline;
    }

    /**
     * Gets the trendline collection context.
     *
     * @return Returns the trendline collection context.
     * @see ChartSeries2
     */
    @Override
    public ParentNode getParent() {
        return parent;
    }

    /**
     * Represents an enumerator that iterates through the TrendlineCollection.
     */
    @Override
    public ItemEnumerator<ITrendline> getItemEnumerator() {
        return items.getIterator();
    }

    /**
     * Gets the number of the trendlines in the collection.
     *
     * @return Returns the number of the trendlines in the collection.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * This method and iterator() both delegate to getItemEnumerator, so every form of iteration
     * walks the same list.
     */
    @Override
    public ItemIterator getEnumerator() {
        return getItemEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getItemEnumerator();
    }
}
