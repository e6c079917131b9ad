/*
 * Read-only stop collection that gives indexed access to effective stop data.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IGradientStopCollectionEffectiveData
	extends IGenericCollection<IGradientStopEffectiveData>
{

	public abstract IGradientStopEffectiveData get_Item(int index);

}
