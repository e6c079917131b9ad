/*
 * Holds a fixed snapshot of the fourteen settings of a reflection effect. Reflection.getEffective
 * builds it by passing its current field values to the package-private constructor. Every field is
 * final and each getter returns its field unchanged, so a snapshot never follows later edits to
 * the Reflection it came from. equals compares all fourteen values one by one. applyTo refuses to
 * run, so the object is only for reading and comparing values.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;

public class ReflectionEffectiveData extends EffectEffectiveData implements IReflectionEffectiveData
{
	/**
	 * Fields follow the constructor's parameter order and are all primitives (doubles, floats, one
	 * byte and one boolean), so no stored value can be null.
	 */
	private final byte rectangleAlign;

	private final double blurRadius;

	private final float direction;

	private final double distance;


	private final float startPosAlpha;

	@Override
	public final float getStartPosAlpha()
	{
		return startPosAlpha;
	}

	private final float endPosAlpha;

	@Override
	public final float getEndPosAlpha()
	{
		return endPosAlpha;
	}

	private final float fadeDirection;

	@Override
	public final float getFadeDirection()
	{
		return fadeDirection;
	}

	private final float startReflectionOpacity;

	@Override
	public final float getStartReflectionOpacity()
	{
		return startReflectionOpacity;
	}

	private final float endReflectionOpacity;

	@Override
	public final float getEndReflectionOpacity()
	{
		return endReflectionOpacity;
	}


	private final double skewHorizontal;

	private final double skewVertical;

	private final boolean rotateShadowWithShape;

	private final double scaleHorizontal;

	private final double scaleVertical;

	/**
	 * Arguments are positional and several neighbours share a type, so swapping two adjacent
	 * doubles or floats still compiles; Reflection.getEffective passes them in exactly this order.
	 */
	ReflectionEffectiveData(byte rectangleAlign, double blurRadius, float direction,
		double distance, float startPosAlpha, float endPosAlpha, float fadeDirection,
		float startReflectionOpacity, float endReflectionOpacity, double skewHorizontal,
		double skewVertical, boolean rotateShadowWithShape, double scaleHorizontal,
		double scaleVertical)
	{
		this.rectangleAlign = rectangleAlign;
		this.blurRadius = blurRadius;
		this.direction = direction;
		this.distance = distance;
		this.startPosAlpha = startPosAlpha;
		this.endPosAlpha = endPosAlpha;
		this.fadeDirection = fadeDirection;
		this.startReflectionOpacity = startReflectionOpacity;
		this.endReflectionOpacity = endReflectionOpacity;
		this.skewHorizontal = skewHorizontal;
		this.skewVertical = skewVertical;
		this.rotateShadowWithShape = rotateShadowWithShape;
		this.scaleHorizontal = scaleHorizontal;
		this.scaleVertical = scaleVertical;
	}

	@Override
	public final double getBlurRadius()
	{
		return blurRadius;
	}

	@Override
	public final float getDirection()
	{
		return direction;
	}

	@Override
	public final double getDistance()
	{
		return distance;
	}

	@Override
	public final byte getRectangleAlign()
	{
		return rectangleAlign;
	}

	@Override
	public final double getSkewHorizontal()
	{
		return skewHorizontal;
	}

	@Override
	public final double getSkewVertical()
	{
		return skewVertical;
	}

	@Override
	public final boolean getRotateShadowWithShape()
	{
		return rotateShadowWithShape;
	}

	@Override
	public final double getScaleHorizontal()
	{
		return scaleHorizontal;
	}

	@Override
	public final double getScaleVertical()
	{
		return scaleVertical;
	}

	@Override
	public boolean equals(Object obj)
	{
		// When tryCast yields null, the object is treated as unequal at once; the identity
		// shortcut below runs only for objects that passed this check.
		ReflectionEffectiveData eff = com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.tryCast(obj, ReflectionEffectiveData.class);
		if (eff == null)
		{
			return false;
		}

		if (com.belvovio.comparison.internal.c.a.s.ms.System.ObjectEquals.referenceEquals(this, obj))
		{
			return true;
		}

		// Double fields go through areEqualDouble, and the byte and float fields through areEqual;
		// the chain stops at the first mismatch. For example, two snapshots that differ only in
		// scaleVertical, 100 against 50, pass thirteen checks and fail the last.
		return
			com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(this.rectangleAlign, eff.rectangleAlign) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(this.blurRadius, eff.blurRadius) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(this.direction, eff.direction) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(this.distance, eff.distance) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(this.startPosAlpha, eff.startPosAlpha) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(this.endPosAlpha, eff.endPosAlpha) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(this.fadeDirection, eff.fadeDirection) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(this.startReflectionOpacity, eff.startReflectionOpacity) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqual(this.endReflectionOpacity, eff.endReflectionOpacity) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(this.skewHorizontal, eff.skewHorizontal) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(this.skewVertical, eff.skewVertical) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualBoolean(this.rotateShadowWithShape, eff.rotateShadowWithShape) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(this.scaleHorizontal, eff.scaleHorizontal) &&
				com.belvovio.comparison.internal.c.a.s.internal.StringUtils.EqualityHelper.areEqualDouble(this.scaleVertical, eff.scaleVertical);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * A snapshot cannot be layered onto a base value: every call throws InvalidOperationException,
	 * so callers must not send a reflection snapshot through applyTo.
	 */
	@Override
	EffectValue applyTo(EffectValue baseValue)
	{
		throw new InvalidOperationException();
	}
}
