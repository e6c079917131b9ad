package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.vendor.office.slides.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.vendor.office.slides.ms.System.ArrayTarget;

/**
 * Keeps shapes in the order they were added. Duplicates and nulls are not checked, and access is
 * not synchronized.
 */
public class SmartArtShapeCollection implements ISmartArtShapeCollection
{
	private List<ISmartArtShape> shapes = new List<ISmartArtShape>();

	/** 
	 Gets the number of <see cref="T:ISmartArtShape" /> objects in this <see cref="T:SmartArtShapeCollection" />.
	 
	 @return The number of <see cref="T:ISmartArtShape" /> objects in this <see cref="T:SmartArtShapeCollection" />.
	*/
	@Override
	public final int size()
	{
		return this.shapes.size();
	}

	/** 
	 Gets the <see cref="T:ISmartArtShape" /> element with the specified index.
	 
	 @return The element with the specified index.
	*/
	@Override
	public final ISmartArtShape get_Item(int index)
	{
		// Out-of-range indexes are handled by the backing list.
		return this.shapes.get_Item(index);
	}

	/** 
	 Get a value indicating whether access to the collection is synchronized (thread-safe).
	 
	 @return Always returns <value>false</value>.
	*/
	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	/** 
	 Gets an object that can be used to synchronize access 
	 to the collection. This property returns always a reference to this
	 <see cref="T:SmartArtShapeCollection" />.
	 
	 @return this collection
	*/
	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	/** 
	 Copies the entire collection to a compatible one-dimensional Array, 
	 starting at the specified index of the target array.
	 
	 @param array The one-dimensional Array that is the destination of the elements.
	 @param index The zero-based index in Array at which copying begins.
	*/
	@Override
	public final void copyTo(ArrayTarget array, int index)
	{
		this.shapes.copyTo(array, index);
	}

	@Override
	public final IGenericEnumerator<ISmartArtShape> iterator()
	{
		// Iterates the backing list directly.
		return this.shapes.iterator();
	}

	/**
	 * Package-private; only addShape fills the collection.
	 */
	SmartArtShapeCollection()
	{
	}

	final void addShape(ISmartArtShape shape)
	{
		this.shapes.addItem(shape);
	}
}
