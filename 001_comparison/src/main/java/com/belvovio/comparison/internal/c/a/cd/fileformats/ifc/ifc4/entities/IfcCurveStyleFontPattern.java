/*
 * Holds one pattern entry as a visible and an invisible segment length, each in a private field
 * with a final getter and setter numbered 0 to 3 by @AttributeOrder. IfcCurveStyleFont keeps a
 * collection of these in its pattern list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcCurveStyleFontPattern extends IfcPresentationItem
{
	private IfcLengthMeasure visibleSegmentLength;
	/**
	 * The two lengths use different measure types, IfcLengthMeasure and IfcPositiveLengthMeasure;
	 * the setters add no check of their own, so values are stored exactly as passed.
	 */
	private IfcPositiveLengthMeasure invisibleSegmentLength;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getVisibleSegmentLength")
	public final IfcLengthMeasure getVisibleSegmentLength()
	{
		return this.visibleSegmentLength;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setVisibleSegmentLength")
	public final void setVisibleSegmentLength(IfcLengthMeasure visibleSegmentLength)
	{
		this.visibleSegmentLength = visibleSegmentLength;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getInvisibleSegmentLength")
	public final IfcPositiveLengthMeasure getInvisibleSegmentLength()
	{
		return this.invisibleSegmentLength;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setInvisibleSegmentLength")
	public final void setInvisibleSegmentLength(IfcPositiveLengthMeasure invisibleSegmentLength)
	{
		this.invisibleSegmentLength = invisibleSegmentLength;
	}
}
