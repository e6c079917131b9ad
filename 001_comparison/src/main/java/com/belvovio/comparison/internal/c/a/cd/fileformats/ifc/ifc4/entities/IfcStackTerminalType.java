/*
 * Type object for stack terminals that holds one predefined stack-terminal-type enum, the same
 * enum type that each IfcStackTerminal occurrence stores.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcStackTerminalTypeEnum;

/**
* The stack terminal type defines the commonly shared information for stack terminal occurrences.
*/
public class IfcStackTerminalType extends IfcFlowTerminalType
{
	/**
	 * This value is kept apart from every occurrence's own value, so setting it here changes no
	 * IfcStackTerminal instance.
	 */
	private IfcStackTerminalTypeEnum privatePredefinedType;
	@AttributeOrder(value = 0)	@Attribute()	@ExposedName(value = "getPredefinedType")
	public final IfcStackTerminalTypeEnum getPredefinedType()
	{
		return privatePredefinedType;
	}
	@AttributeOrder(value = 1)	@Attribute()	@ExposedName(value = "setPredefinedType")
	public final void setPredefinedType(IfcStackTerminalTypeEnum value)
	{
		privatePredefinedType = value;
	}

	public IfcStackTerminalType()
	{
	}
}
