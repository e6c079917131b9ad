/*
 * Flow terminal occurrence that adds a single predefined stack-terminal-type enum to the members
 * it inherits.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.modules.lib.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.modules.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.modules.lib.cad.fileformats.ifc.ifc4.types.IfcStackTerminalTypeEnum;

/**
* A stack terminal flow element.
*/
public class IfcStackTerminal extends IfcFlowTerminal
{
	/**
	 * Stays null until setPredefinedType is called, and the final getter returns exactly the
	 * stored reference.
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

	public IfcStackTerminal()
	{
	}
}
