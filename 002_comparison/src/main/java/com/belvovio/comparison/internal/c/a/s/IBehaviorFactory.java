/*
 * Declares one no-argument factory method per effect type, each returning its own specific
 * interface, so a caller gets the exact effect type without a cast.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBehaviorFactory
{
	IColorEffect createColorEffect();

	ICommandEffect createCommandEffect();

	IFilterEffect createFilterEffect();

	IMotionEffect createMotionEffect();

	IPropertyEffect createPropertyEffect();

	IRotationEffect createRotationEffect();

	IScaleEffect createScaleEffect();

	ISetEffect createSetEffect();
}
