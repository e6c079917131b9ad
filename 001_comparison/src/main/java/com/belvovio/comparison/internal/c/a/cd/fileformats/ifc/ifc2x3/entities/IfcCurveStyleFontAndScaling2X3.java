/*
 * Holds three attribute values for a curve style font and scaling entity, each in a private field
 * with a final getter and setter and no other logic. Setters store the given reference as is, null
 * included, and getters return it unchanged, so each field stays null until it is set. The
 * ModelMethod order values number the six accessors from 0 to 5 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcCurveStyleFontSelect2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveRatioMeasure2X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcCurveStyleFontAndScaling(public)
 * 
 */
public class IfcCurveStyleFontAndScaling2X3 extends IfcEntityBase
{

	private IfcLabel2X3 name;
	private IfcCurveStyleFontSelect2X3 curveFont;
	/**
	 * Typed as a positive ratio measure, but the setter does not check the value it receives.
	 */
	private IfcPositiveRatioMeasure2X3 curveFontScaling;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcLabel2X3 getName()
	{
		return name;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setName(IfcLabel2X3 value)
	{
		this.name = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcCurveStyleFontSelect2X3 getCurveFont()
	{
		return curveFont;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setCurveFont(IfcCurveStyleFontSelect2X3 value)
	{
		this.curveFont = value;
	}

	@MethodMark
	@ModelMethod(order = 4)
	public final IfcPositiveRatioMeasure2X3 getCurveFontScaling()
	{
		return curveFontScaling;
	}

	@MethodMark
	@ModelMethod(order = 5)
	public final void setCurveFontScaling(IfcPositiveRatioMeasure2X3 value)
	{
		this.curveFontScaling = value;
	}
}
