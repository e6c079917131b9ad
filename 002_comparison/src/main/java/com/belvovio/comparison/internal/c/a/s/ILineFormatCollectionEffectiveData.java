/*
 * Read-only collection of effective line formats with indexed access.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface ILineFormatCollectionEffectiveData
	extends IGenericCollection<ILineFormatEffectiveData>
{

	public abstract ILineFormatEffectiveData get_Item(int index);

}
