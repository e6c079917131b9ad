package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.ItemIterator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemEnumerator;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;

import java.util.Iterator;

public class ShapeCollectionGroup implements PixelPacker {
	private final ItemList<IShapeCollection> collections = new ItemList<IShapeCollection>();
	SerializationContext owner;

	ShapeCollectionGroup(SerializationContext owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return collections.size();
	}

	@Override
	public IShapeCollection createCollection(IShape o) {
		ShapeCollection3 collection = new ShapeCollection3(owner);
		collection.setParent(o);
		collection.getShapeStore().setKind((byte) 4);
		collections.addItem(collection);
		return collection;
	}

	@Override
	public ItemEnumerator<IShapeCollection> getItemEnumerator() {
		return collections.getIterator();
	}

	@Override
	public ItemIterator getEnumerator() {
		return getItemEnumerator();
	}

	@Override
	public Iterator iterator() {
		return getItemEnumerator();
	}
}
