/*
 * Presents a typed ItemCollection of ShapeRecord through the untyped BaseList interface. Each
 * Object-based override casts or forwards to a typed method (get to recordAt, add to addRecord,
 * remove by index to removeAt), so all storage goes through the one items collection. Lookups by
 * position are linear scans.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.core.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.core.runtime.Iterables;
import com.belvovio.comparison.internal.layout5.core.system.CloseableIterator;

import java.util.Comparator;
import java.util.Iterator;

public class LayerSet extends BaseList {
    private final ItemCollection<ShapeRecord> items;
    private final TextRun owner;

    LayerSet(TextRun container) {
        owner = container;
        items = new ItemCollection<>();
    }

    /**
     * Starts the collection from sourceNodes instead of empty.
     */
    LayerSet(TextRun container, NodeSequence<ShapeRecord> sourceNodes) {
        owner = container;
        items = new ItemCollection<>(sourceNodes);
    }

    /**
     * Always reports true, because insert has no way to refuse an item.
     */
    public final boolean addRecord(ShapeRecord item) {
        insert(item);
        return true;
    }

    final void insert(ShapeRecord item) {
        items.addItem(item);
    }

    public ShapeRecord recordAt(int index) {
        return items.getByIndex(index);
    }

    /**
     * Returns the first record whose position equals targetPosition, or null when the collection
     * is empty or nothing matches.
     */
    final ShapeRecord findByPosition(int targetPosition) {
        if (items.size() == 0) {
            return null;
        }
        Iterator<ShapeRecord> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeRecord el = iterator.next();
                if (el.getPosition() == targetPosition) {
                    return el;
                }
            }
            return null;
        } finally {
            if (Iterables.isInstance(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).close();
            }
        }
    }

    final ShapeRecord recordAtIndex(int index) {
        return recordAt(index);
    }

    @Override
    public final boolean remove(Object item) {
        return items.removeItem((ShapeRecord) item);
    }

    /**
     * The record is read before removal so it can still be returned after items drops it.
     */
    public ShapeRecord removeAt(int index) {
        ShapeRecord item = recordAt(index);
        items.remove(index);
        return item;
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public void sort(Comparator comparer) {
        super.sort(comparer);
    }

    @Override
    Object elementAt(int index) {
        return recordAtIndex(index);
    }

    @Override
    public Object remove(int index) {
        return removeAt(index);
    }

    @Override
    public Object get(int index) {
        return recordAt(index);
    }

    @Override
    public boolean add(Object item) {
        return addRecord((ShapeRecord) item);
    }
}
