/*
 * Keeps PlainImage items in insertion order, with a count, indexed access and iteration, plus a
 * current image read at position. position starts at 0 and nothing here changes it, so
 * getCurrentImage returns the first item or throws on an empty collection.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.bundled.imaging.net.internal.ms.System.Collections.ArrayList;

import java.util.Iterator;

public class PlainImageCollection implements Iterable<PlainImage> {
    private final ArrayList items = new ArrayList();

    public int getCount() {
        return items.size();
    }

    private int position = 0;

    public PlainImageCollection() {
    }

    @Override
    public Iterator<PlainImage> iterator() {
        return items.iterator();
    }

    public void add(PlainImage plainImage) {
        items.addItem(plainImage);
    }

    public void clear() {
        items.clear();
    }

    public PlainImage get_Item(int index) {
        return (PlainImage) items.get_Item(index);
    }

    public PlainImage getCurrentImage() {
        return (PlainImage) items.get_Item(getCurrentIndex());
    }

    private int getCurrentIndex() {
        return validateIndex(position);
    }

    /**
     * Only the upper bound is checked: with two items, index 2 throws ArgumentException, while a
     * negative index passes through.
     */
    private int validateIndex(int index) {
        if (index >= getCount()) {
            throw new ArgumentException("Position is out of range!");
        }
        return index;
    }
}
