/*
 * Holds a surface colour and a transparency value for a surface style, and is the parent of the
 * rendering class, which inherits both fields. Its accessors are numbered 0 to 3 in declaration
 * order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;

public class IfcSurfaceStyleShading extends IfcPresentationItem
{
	private IfcColourRgb surfaceColour;
	/**
	 * Typed as a normalised ratio measure; this class makes no range check of its own before
	 * storing it.
	 */
	private IfcNormalisedRatioMeasure transparency;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getSurfaceColour")
	public final IfcColourRgb getSurfaceColour()
	{
		return this.surfaceColour;
	}
	
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setSurfaceColour") 
	public final void setSurfaceColour(IfcColourRgb value)
	{
		this.surfaceColour = value;
	}
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getTransparency")
	public final IfcNormalisedRatioMeasure getTransparency()
	{
		return this.transparency;
	}
	
	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setTransparency") 
	public final void setTransparency(IfcNormalisedRatioMeasure value)
	{
		this.transparency = value;
	}
}
