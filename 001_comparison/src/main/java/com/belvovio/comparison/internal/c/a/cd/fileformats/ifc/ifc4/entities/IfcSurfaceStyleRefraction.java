/*
 * Keeps two real-number values for the refraction of a surface style, a refraction index and a
 * dispersion factor, as nullable fields reached through getter and setter pairs numbered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.common.model.AttributeOrder;
import com.belvovio.comparison.internal.core.shared.cad.common.attributes.Attribute;
import com.belvovio.comparison.internal.core.shared.cad.common.naming.ExposedName;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcSurfaceStyleRefraction extends IfcPresentationItem
{
	/**
	 * Both values are IfcReal wrappers rather than primitives, so an unset value is null, not 0,
	 * and neither setter checks a range.
	 */
	private IfcReal refractionIndex;
	private IfcReal dispersionFactor;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getRefractionIndex")
	public final IfcReal getRefractionIndex()
	{
		return this.refractionIndex;
	}
	
	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setRefractionIndex") 
	public final void setRefractionIndex(IfcReal value)
	{
		this.refractionIndex = value;
	}
	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getDispersionFactor")
	public final IfcReal getDispersionFactor()
	{
		return this.dispersionFactor;
	}
	
	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setDispersionFactor") 
	public final void setDispersionFactor(IfcReal value)
	{
		this.dispersionFactor = value;
	}
}
