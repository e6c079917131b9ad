package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcSanitaryTerminalTypeEnum;

/**
 * The IfcSanitaryTerminal is the IFC-Entity used for the exchange of information about the physical representation of the sanitary equipment use to perform its functions such as a toilets, basins and ones for hand washing.
 */
public class IfcSanitaryTerminal extends IfcFlowTerminal
{
	/**
	 * This is the only attribute added to IfcFlowTerminal. It stays null until set, and the setter
	 * accepts any enum value or null.
	 */
	private IfcSanitaryTerminalTypeEnum predefinedType;
	
	/**
     * Gets the generic type of sanitary terminal.
     */
	@AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
	public final IfcSanitaryTerminalTypeEnum getPredefinedType()
	{
		return predefinedType;
	}
    /**
     * Sets the generic type of sanitary terminal.
     */
	@AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
	public final void setPredefinedType(IfcSanitaryTerminalTypeEnum predefinedType)
	{
		this.predefinedType = predefinedType;
	}
}
