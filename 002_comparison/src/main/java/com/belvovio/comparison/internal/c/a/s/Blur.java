/*
 * Holds a blur's radius and grow flag, processes an arg container's content with them, and
 * produces snapshots and a text form of the settings. Each setter stores its value and then calls
 * the inherited try__2(). getEffective copies the current pair into a new BlurEffectiveData, so
 * later setter calls leave snapshots already returned unchanged.
 */
package com.belvovio.comparison.internal.c.a.s;

public class Blur extends ImageTransformOperation implements IBlur, tc
{
	private double radius;
	private boolean grow;

	Blur(sk parentImmediate)
	{
		super(parentImmediate);
	}

	Blur(double radius, boolean grow, sk parentImmediate)
	{
		super(parentImmediate);
		this.radius = radius;
		this.grow = grow;
	}

	@Override
	public final double getRadius()
	{
		return radius;
	}

	public final void setRadius(double value)
	{
		radius = value;
		try__2();
	}

	@Override
	public final boolean getGrow()
	{
		return grow;
	}

	public final void setGrow(boolean value)
	{
		grow = value;
		try__2();
	}

	@Override
	public BlurEffectiveData getEffective()
	{
		return new BlurEffectiveData(radius, grow);
	}

	@Override
	arg do__5(arg container, IBaseSlide slide, ng color)
	{
		arg result = container;
		com.belvovio.comparison.internal.c.a.s.internal.ez.if_ input = container.char__2();
		// The input from container.char__2() is replaced via do__30 when its else__2() value
		// differs from 2498570, using a region built from 0, 0 and the input's catch__2() and
		// byte__3() values.
		if (input.else__2() != 2498570)
			input = input.do__30(new com.belvovio.comparison.internal.c.a.s.internal.ez.public_(0, 0,
					input.catch__2(), input.byte__3()), 2498570);
		lg.do__12(input, (byte)0, 1);

		// The radius in points is converted to EMUs (12700 per point) and divided by three.
		ms_2.do__4(input, ((getRadius() * 12700) / 3), 3);

		// For a radius of 6 the value passed above is 6 × 12700 / 3 = 25400; the returned arg
		// wraps the processed input.
		return arg.do__5(input);
	}

	@Override
	String do__6(IBaseSlide slide, ng color)
	{
		return com.belvovio.comparison.internal.c.a.s.ms.System.t.do__48(super.do__6(slide, color),
				com.belvovio.comparison.internal.c.a.s.ms.System.switch_.try__2(this.radius), this.grow);
	}

	@Override
	public boolean equals(Object obj)
	{
		Blur obj_ = com.belvovio.comparison.internal.c.a.s.internal.m8.for_.do__4(obj, Blur.class);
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
}
