/*
 * Presents the adjust values of a shape's geometry as a collection. It reads the array from
 * geometryShape on every call, so results follow the current geometry. Items come back as new
 * AdjustValue wrappers over the shared AdjustValueData, so writes through them change the
 * geometry's data.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.IEnumerator;

public final class AdjustValueCollection implements IAdjustValueCollection, ParentElement
{
	AdjustValueCollection(GeometryShape gs)
	{
		geometryShape = gs;
	}

	/**
	 * Shared instance with no shape behind it.
	 */
	static final AdjustValueCollection EMPTY = new AdjustValueCollection(null);

	GeometryShape geometryShape;

	@Override
	public final int size()
	{
		return geometryShape.getGeometry().getAdjustValues().length;
	}

	@Override
	public final IAdjustValue get_Item(int i)
	{
		// A new wrapper is made on each call, so two calls with the same index give distinct
		// objects over one data element. An index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return new AdjustValue(geometryShape.getGeometry().getAdjustValues()[i]);
	}

	final AdjustValueData getRawItem(int i)
	{
		return geometryShape.getGeometry().getAdjustValues()[i];
	}

	@Override
	public final void copyTo(com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget array, int arrayIndex)
	{
		AdjustValueData[] srcArray = geometryShape.getGeometry().getAdjustValues();
		com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget srcTarget = com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget.wrap(srcArray);
		srcTarget.copyTo(array, arrayIndex);
	}

	@Override
	public final boolean isSynchronized()
	{
		return false;
	}

	@Override
	public final Object getSyncRoot()
	{
		return this;
	}

	@Override
	public final IEnumerator iterator()
	{
		AdjustValueData[] srcArray = geometryShape.getGeometry().getAdjustValues();
		return com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget.wrap(srcArray).iterator();
	}

	@Override
	public final ParentElement getParent_Immediate()
	{
		return geometryShape;
	}
}
