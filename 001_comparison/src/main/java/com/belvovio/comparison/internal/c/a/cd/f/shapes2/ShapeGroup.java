/*
 * An ordered list of child shapes that serves as its own iterator: iterator() returns the group,
 * so one cursor is shared by every loop over it.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shapes2;

import com.belvovio.comparison.internal.c.a.cd.f.collections.CadIterable;
import com.belvovio.comparison.internal.c.a.cd.f.collections.CadIterator;
import com.belvovio.comparison.internal.collections3.ItemList;

public abstract class ShapeGroup extends Shape2 implements CadIterable, CadIterator {
    private final ItemList<Shape2> shapes;

    /**
     * -1 means before the first child; hasNext moves it forward and next reads at it.
     */
    private int cursor = -1;

    public ShapeGroup() {
        shapes = new ItemList<Shape2>();
    }

    public int size() {
        return shapes.size();
    }

    public Shape2 addShape(Shape2 shape) {
        shapes.addItem(shape);
        return shape;
    }

    @Override
    public CadIterator iterator() {
        return this;
    }

    /**
     * Advances the cursor itself, so calling hasNext twice skips a child. Once past the end it
     * resets to -1, letting a fresh loop start over.
     */
    @Override
    public boolean hasNext() {
        cursor++;
        if (cursor >= shapes.size()) {
            reset();
            return false;
        }

        return true;
    }

    @Override
    public void reset() {
        cursor = -1;
    }

    @Override
    public Object next() {
        return shapes.get_Item(cursor);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
