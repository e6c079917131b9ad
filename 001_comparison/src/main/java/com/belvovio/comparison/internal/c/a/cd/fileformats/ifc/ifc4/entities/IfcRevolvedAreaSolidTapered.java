package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;

/**
 * Swept area solid defined by the revolution of the cross-section about an axis with a variation of the cross sectional dimensions along the sweep.
 */
public class IfcRevolvedAreaSolidTapered extends IfcRevolvedAreaSolid
{
	/**
	 * Only the end profile is held here. The start profile is the inherited SweptArea, so the
	 * taper needs both set. This field stays null until then.
	 */
	private IfcProfileDef endSweptArea;
	
	/**
     * Gets the Swept Area at the end of the directrix. The Swept Area at the start of the directrix is defined by the inherited attribute SweptArea.
     */
	@AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getEndSweptArea")
	public final IfcProfileDef getEndSweptArea()
	{
		return endSweptArea;
	}
    /**
     * Sets the Swept Area at the end of the directrix. The Swept Area at the start of the directrix is defined by the inherited attribute SweptArea.
     */
	@AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setEndSweptArea")
	public final void setEndSweptArea(IfcProfileDef endSweptArea)
	{
		this.endSweptArea = endSweptArea;
	}
}
