/*
 * Creates and keeps the ShapeCollection3 instances of a Presentation, each bound to its owner
 * shape at creation. createShapeCollection passes the shared owner to the new collection, sets its
 * parent and state flags, and appends it. clear only drops the references held here and leaves
 * each collection's shapes as they were.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.collections.ObjectEnumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.Enumerator;
import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class ShapeCollectionList implements IShapeCollectionList {
	private final ItemList<ShapeCollection2> shapeCollections = new ItemList<ShapeCollection2>();
	Presentation owner;

    ShapeCollectionList(Presentation owner) {
        this.owner = owner;
    }

    @Override
    public final int getCount() {
        return this.shapeCollections.size();
    }

    @Override
    public final ShapeCollection2 createShapeCollection(Rectangle3 ownerShape) {
        ShapeCollection3 result = new ShapeCollection3(this.owner);
        result.setParent(ownerShape);
        // Every collection made here starts with the same state flags value, set before it is
        // added to the list or returned.
        result.getState().setFlags((byte) 4);
        this.shapeCollections.addItem(result);
        return result;
    }

    @Override
    public final void clear() {
        this.shapeCollections.clear();
    }

    @Override
    public final Enumerator<ShapeCollection2> getEnumerator() {
        return this.shapeCollections.getEnumerator();
    }

    @Override
    public ObjectEnumerator getObjectEnumerator() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}
