/*
 * Stores the two segment lengths of a curve style font pattern, one for the visible part and one
 * for the invisible part, with a getter and setter for each. Neither setter validates its
 * argument, and both fields are null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLengthMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcCurveStyleFontPattern(public)
 * 
 */
public class IfcCurveStyleFontPattern2X3 extends IfcEntityBase
{

	/**
	 * Declared as a plain length measure, unlike the invisible length, which uses the positive
	 * length measure type.
	 */
	private IfcLengthMeasure2X3 visibleSegmentLength;
	private IfcPositiveLengthMeasure2X3 invisibleSegmentLength;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcLengthMeasure2X3 getVisibleSegmentLength()
	{
		return visibleSegmentLength;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setVisibleSegmentLength(IfcLengthMeasure2X3 value)
	{
		this.visibleSegmentLength = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcPositiveLengthMeasure2X3 getInvisibleSegmentLength()
	{
		return invisibleSegmentLength;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setInvisibleSegmentLength(IfcPositiveLengthMeasure2X3 value)
	{
		this.invisibleSegmentLength = value;
	}
}
