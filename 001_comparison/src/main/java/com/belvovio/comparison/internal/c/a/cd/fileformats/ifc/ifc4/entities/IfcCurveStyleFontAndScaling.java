/*
 * Holds a curve font reference together with a name and a scale factor, in three private fields
 * with final getters and setters numbered 0 to 5 by @AttributeOrder, getter before setter. Unlike
 * IfcCurveStyleFont it holds no collection, so no accessor needs @ElementType.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcCurveStyleFontSelect;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;

public class IfcCurveStyleFontAndScaling extends IfcPresentationItem
{
	private IfcLabel name;
	/**
	 * Typed by the IfcCurveStyleFontSelect select rather than by a single entity class.
	 */
	private IfcCurveStyleFontSelect curveFont;
	/**
	 * Kept as an IfcPositiveRatioMeasure object; setCurveFontScaling does not check its value, so
	 * any range rule lies with that type or the caller.
	 */
	private IfcPositiveRatioMeasure curveFontScaling;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getName")
	public final IfcLabel getName()
	{
		return this.name;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setName")
	public final void setName(IfcLabel name)
	{
		this.name = name;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getCurveFont")
	public final IfcCurveStyleFontSelect getCurveFont()
	{
		return this.curveFont;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setCurveFont")
	public final void setCurveFont(IfcCurveStyleFontSelect curveFont)
	{
		this.curveFont = curveFont;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getCurveFontScaling")
	public final IfcPositiveRatioMeasure getCurveFontScaling()
	{
		return this.curveFontScaling;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setCurveFontScaling")
	public final void setCurveFontScaling(IfcPositiveRatioMeasure curveFontScaling)
	{
		this.curveFontScaling = curveFontScaling;
	}
}
