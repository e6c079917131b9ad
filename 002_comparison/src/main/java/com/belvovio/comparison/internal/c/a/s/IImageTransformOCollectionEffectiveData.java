/*
 * Collection of effect effective-data items that declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IImageTransformOCollectionEffectiveData
	extends IGenericCollection<IEffectEffectiveData>
{

}
