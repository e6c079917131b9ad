/*
 * A list of layout elements that only grows, filled through the package-private add. size,
 * getEnumerator, toEnumerable and iterator all read the same list. The collection reports itself
 * as unsynchronized and uses itself as the sync root.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.presentation.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.core.presentation.shapes.collections.generic.ItemList;

import java.util.Iterator;

/// Specifies collection of {@link SmartArtShape}s.
public class SmartArtShapeCollection implements IShapeCollection {

    /**
     * The list's element type is ILayoutElement, so add accepts any layout element, not just
     * SmartArtShape.
     */
    private ItemList<ILayoutElement> shapes = new ItemList<ILayoutElement>();

    /// Gets number of the shapes in this collection.
    @Override
    public int size() {
        return shapes.size();
    }

    @Override
    public boolean isSynchronized() {
        return false;
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public ItemEnumerator<ILayoutElement> getEnumerator() {
        return shapes.enumerate();
    }


    SmartArtShapeCollection() {
    }

    void add(ILayoutElement shape) {
        shapes.addItem(shape);
    }


    @Override
    public ItemIterator toEnumerable() {
        return getEnumerator();
    }

    /**
     * Returns a raw Iterator. Each call gets a new enumeration from the list through
     * getEnumerator.
     */
    @Override
    public Iterator iterator() {
        return getEnumerator();
    }
}
