/*
 * Extends the shading description with five colour-or-factor values, a specular highlight choice
 * and a reflectance method, all kept as independent mutable fields. It inherits the surface colour
 * and transparency from its parent, so a full rendering description spans both classes. Accessor
 * order numbers restart at 0 here and run to 13, one per getter or setter in declaration order;
 * the parent's accessors use the range 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcColourOrFactor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcReflectanceMethodEnum;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcSpecularHighlightSelect;

public class IfcSurfaceStyleRendering extends IfcSurfaceStyleShading
{
	/**
	 * All five colour fields share the type IfcColourOrFactor, so each may hold whichever
	 * alternative that type allows; this class never looks at which alternative is stored.
	 */
	private IfcColourOrFactor diffuseColour;
	private IfcColourOrFactor transmissionColour;
	private IfcColourOrFactor diffuseTransmissionColour;
	private IfcColourOrFactor reflectionColour;
	private IfcColourOrFactor specularColour;
	/**
	 * Because this field is typed as a select, it may hold any alternative
	 * IfcSpecularHighlightSelect allows; the setter stores the value as given.
	 */
	private IfcSpecularHighlightSelect specularHighlight;
	/**
	 * Stored as an enum value, so it is either one of the enum's constants or null when it was
	 * never set.
	 */
	private IfcReflectanceMethodEnum reflectanceMethod;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getDiffuseColour")
	public final IfcColourOrFactor getDiffuseColour()
	{
		return this.diffuseColour;
	}
	
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setDiffuseColour") 
	public final void setDiffuseColour(IfcColourOrFactor value)
	{
		this.diffuseColour = value;
	}
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getTransmissionColour")
	public final IfcColourOrFactor getTransmissionColour()
	{
		return this.transmissionColour;
	}
	
	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setTransmissionColour") 
	public final void setTransmissionColour(IfcColourOrFactor value)
	{
		this.transmissionColour = value;
	}
	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getDiffuseTransmissionColour")
	public final IfcColourOrFactor getDiffuseTransmissionColour()
	{
		return this.diffuseTransmissionColour;
	}
	
	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setDiffuseTransmissionColour") 
	public final void setDiffuseTransmissionColour(IfcColourOrFactor value)
	{
		this.diffuseTransmissionColour = value;
	}
	@AttributeOrder(value = 6)
	@Attribute
	@ExposedName(value = "getReflectionColour")
	public final IfcColourOrFactor getReflectionColour()
	{
		return this.reflectionColour;
	}
	
	@AttributeOrder(value = 7)
	@Attribute
	@ExposedName(value = "setReflectionColour") 
	public final void setReflectionColour(IfcColourOrFactor value)
	{
		this.reflectionColour = value;
	}
	@AttributeOrder(value = 8)
	@Attribute
	@ExposedName(value = "getSpecularColour")
	public final IfcColourOrFactor getSpecularColour()
	{
		return this.specularColour;
	}
	
	@AttributeOrder(value = 9)
	@Attribute
	@ExposedName(value = "setSpecularColour") 
	public final void setSpecularColour(IfcColourOrFactor value)
	{
		this.specularColour = value;
	}
	@AttributeOrder(value = 10)
	@Attribute
	@ExposedName(value = "getSpecularHighlight")
	public final IfcSpecularHighlightSelect getSpecularHighlight()
	{
		return this.specularHighlight;
	}
	
	@AttributeOrder(value = 11)
	@Attribute
	@ExposedName(value = "setSpecularHighlight") 
	public final void setSpecularHighlight(IfcSpecularHighlightSelect value)
	{
		this.specularHighlight = value;
	}
	/**
	 * Nothing here ties the reflectance method to the colour fields; setting one neither clears
	 * nor checks another.
	 */
	@AttributeOrder(value = 12)
	@Attribute
	@ExposedName(value = "getReflectanceMethod")
	public final IfcReflectanceMethodEnum getReflectanceMethod()
	{
		return this.reflectanceMethod;
	}
	
	@AttributeOrder(value = 13)
	@Attribute
	@ExposedName(value = "setReflectanceMethod") 
	public final void setReflectanceMethod(IfcReflectanceMethodEnum value)
	{
		this.reflectanceMethod = value;
	}
}
