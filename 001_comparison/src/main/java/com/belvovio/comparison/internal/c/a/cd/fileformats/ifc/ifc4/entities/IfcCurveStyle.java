/*
 * Holds how a curve is styled: a font-or-scaled-font choice, a width, a colour and an IfcBoolean
 * flag, kept in four private fields behind final getters and setters. The eight accessors are
 * numbered 0 to 7 by @AttributeOrder in field order, getter before setter, and each @ExposedName
 * repeats its method name. No accessor checks or converts its value, so setters store the given
 * reference as is, null included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcColour;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcCurveFontOrScaledCurveFontSelect;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcSizeSelect;

public class IfcCurveStyle extends IfcPresentationStyle
{
	private IfcCurveFontOrScaledCurveFontSelect curveFont;
	private IfcSizeSelect curveWidth;
	private IfcColour curveColour;
	/**
	 * A reference type, so it stays null until setModelOrDraughting runs rather than defaulting to
	 * false.
	 */
	private IfcBoolean modelOrDraughting;

	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getCurveFont")
	public final IfcCurveFontOrScaledCurveFontSelect getCurveFont()
	{
		// Returns the stored reference itself; a later setCurveFont call replaces the field but
		// does not change an object already handed out.
		return this.curveFont;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setCurveFont")
	public final void setCurveFont(IfcCurveFontOrScaledCurveFontSelect curveFont)
	{
		this.curveFont = curveFont;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getCurveWidth")
	public final IfcSizeSelect getCurveWidth()
	{
		return this.curveWidth;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setCurveWidth")
	public final void setCurveWidth(IfcSizeSelect curveWidth)
	{
		this.curveWidth = curveWidth;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getCurveColour")
	public final IfcColour getCurveColour()
	{
		return this.curveColour;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setCurveColour")
	public final void setCurveColour(IfcColour curveColour)
	{
		this.curveColour = curveColour;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getModelOrDraughting")
	public final IfcBoolean getModelOrDraughting()
	{
		return this.modelOrDraughting;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setModelOrDraughting")
	public final void setModelOrDraughting(IfcBoolean modelOrDraughting)
	{
		this.modelOrDraughting = modelOrDraughting;
	}
}
