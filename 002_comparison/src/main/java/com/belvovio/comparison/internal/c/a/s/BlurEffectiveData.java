/*
 * Carries a radius and grow flag fixed at construction, with getters, value equality over both
 * fields, and a text form that appends them to the base class's text.
 */
package com.belvovio.comparison.internal.c.a.s;

public class BlurEffectiveData extends EffectEffectiveData implements IBlurEffectiveData
{
	private double radius;
	private boolean grow;

	BlurEffectiveData(double radius, boolean grow)
	{
		this.radius = radius;
		this.grow = grow;
	}

	@Override
	public final double getRadius()
	{
		return radius;
	}

	@Override
	public final boolean getGrow()
	{
		return grow;
	}

	@Override
	public boolean equals(Object obj)
	{
		// for_.do__4 yields null for anything that isn't a BlurEffectiveData, so such objects
		// compare unequal; the same instance short-circuits to true.
		BlurEffectiveData obj_ = com.belvovio.comparison.internal.c.a.s.internal.m8.for_.do__4(obj,
				BlurEffectiveData.class);
		if (obj_ == null)
			return false;
		if (com.belvovio.comparison.internal.c.a.s.ms.System.h.if__3(this, obj))
			return true;
		if (!com.belvovio.comparison.internal.c.a.s.internal.nb.default_.do__5(this.radius, obj_.radius))
			return false;
		if (!com.belvovio.comparison.internal.c.a.s.internal.nb.default_.do__6(this.grow, obj_.grow))
			return false;

		return true;

	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * The container is returned unchanged; no blur is applied here.
	 */
	@Override
	arg do__5(arg container)
	{
		return container;
	}

	@Override
	String do__6()
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.t.do__48(super.do__6(),
				com.belvovio.comparison.internal.c.a.s.ms.System.switch_.try__2(this.radius), this.grow);
	}
}
