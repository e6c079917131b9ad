/*
 * Hands out effects through their interfaces: each create method builds a new instance of the
 * matching class with its no-argument constructor. The factory keeps no state, so one instance can
 * serve any number of calls, and each call returns a distinct object.
 */
package com.belvovio.comparison.internal.c.a.s;

public class BehaviorFactory implements IBehaviorFactory
{
	public final IColorEffect createColorEffect()
	{
		return new ColorEffect();
	}

	public final ICommandEffect createCommandEffect()
	{
		return new CommandEffect();
	}

	public final IFilterEffect createFilterEffect()
	{
		return new FilterEffect();
	}

	public final IMotionEffect createMotionEffect()
	{
		return new MotionEffect();
	}

	public final IPropertyEffect createPropertyEffect()
	{
		return new PropertyEffect();
	}

	public final IRotationEffect createRotationEffect()
	{
		return new RotationEffect();
	}

	public final IScaleEffect createScaleEffect()
	{
		return new ScaleEffect();
	}

	public final ISetEffect createSetEffect()
	{
		return new SetEffect();
	}
}
