/*
 * Holds the effect items of one animation effect and ties each added item's settings to the owning
 * AnimationEffect. All three iteration accessors hand back the same generic iterator over the
 * list.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.drawing.shapes.collections.generic.GenericItemIterator;
import com.belvovio.comparison.internal.core.drawing.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class EffectCollection implements EffectItemCollection {
    private final ItemList<EffectItem> items;
    /**
     * Assigned from outside after construction; add uses whatever value it holds at the time of
     * the call.
     */
    AnimationEffect owner;

    EffectCollection() {
        this.items = new ItemList<>();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public void add(EffectItem effect) {
        ((BaseSeriesOptions) effect).getSettings().attach(this.owner);
        this.items.addItem(effect);
    }

    @Override
    public GenericItemIterator<EffectItem> getItemIterator() {
        return this.items.getGenericIterator();
    }

    @Override
    public ItemIterator getEnumerator() {
        return getItemIterator();
    }

    @Override
    public Iterator iterator() {
        return getItemIterator();
    }
}
