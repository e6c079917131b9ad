/*
 * Indexed stop collection. Each add method takes a float position and either a preset color int or
 * a scheme color int, and returns an IGradientStop.
 */
package com.belvovio.comparison.internal.c.a.s;

/**
* Represents gradient stop collection.
* 
*/
public abstract interface IGradientStopCollection
	extends IGenericCollection<IGradientStop>
{

	public abstract IGradientStop get_Item(int index);

	public abstract IGradientStop addPresetColor(float position, int color);

	public abstract IGradientStop addSchemeColor(float position, int schemeColor);

	public abstract void clear();

}
