/*
 * Exposes resolved line formatting as read-only values: fill and sketch sub-formats, width, dash,
 * cap, join, miter limit and arrowhead settings, most of them as byte codes.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ILineFormatEffectiveData extends ILineParamSource
{
	ILineFillFormatEffectiveData getFillFormat();

	ISketchFormatEffectiveData getSketchFormat();

	double getWidth();

	byte getDashStyle();

	float[] getCustomDashPattern();

	byte getCapStyle();

	byte getStyle();

	byte getAlignment();

	byte getJoinStyle();

	float getMiterLimit();

	byte getBeginArrowheadStyle();

	byte getEndArrowheadStyle();

	byte getBeginArrowheadWidth();

	byte getEndArrowheadWidth();

	byte getBeginArrowheadLength();

	byte getEndArrowheadLength();

	/**
	 * This overloads Object.equals rather than overriding it, so Java picks it only when the
	 * argument's static type is ILineFormatEffectiveData.
	 */
	boolean equals(ILineFormatEffectiveData obj);
}
