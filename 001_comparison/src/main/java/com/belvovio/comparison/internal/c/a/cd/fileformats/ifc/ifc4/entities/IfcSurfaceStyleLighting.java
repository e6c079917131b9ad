/*
 * Stores four RGB colours that describe the lighting of a surface style, each behind a getter and
 * setter pair with no checks or defaults. The @AttributeOrder numbers run from 0 to 7 in
 * declaration order, pairing each getter with the setter that follows it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;

public class IfcSurfaceStyleLighting extends IfcPresentationItem
{
	/**
	 * All four colour fields start as null and stay null until their setters run; each getter
	 * returns whatever was last stored, including null.
	 */
	private IfcColourRgb diffuseTransmissionColour;
	private IfcColourRgb diffuseReflectionColour;
	private IfcColourRgb transmissionColour;
	private IfcColourRgb reflectanceColour;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getDiffuseTransmissionColour")
	public final IfcColourRgb getDiffuseTransmissionColour()
	{
		return this.diffuseTransmissionColour;
	}
	
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setDiffuseTransmissionColour") 
	public final void setDiffuseTransmissionColour(IfcColourRgb value)
	{
		this.diffuseTransmissionColour = value;
	}
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getDiffuseReflectionColour")
	public final IfcColourRgb getDiffuseReflectionColour()
	{
		return this.diffuseReflectionColour;
	}
	
	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setDiffuseReflectionColour") 
	public final void setDiffuseReflectionColour(IfcColourRgb value)
	{
		this.diffuseReflectionColour = value;
	}
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getTransmissionColour")
	public final IfcColourRgb getTransmissionColour()
	{
		return this.transmissionColour;
	}
	
	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setTransmissionColour") 
	public final void setTransmissionColour(IfcColourRgb value)
	{
		this.transmissionColour = value;
	}
	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getReflectanceColour")
	public final IfcColourRgb getReflectanceColour()
	{
		return this.reflectanceColour;
	}
	
	/**
	 * The setter stores the colour object itself rather than a copy, so the same object may be
	 * shared with any other holder of that reference.
	 */
	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setReflectanceColour") 
	public final void setReflectanceColour(IfcColourRgb value)
	{
		this.reflectanceColour = value;
	}
}
