package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcLabel;

/** The IfcStructuralConnectionCondition shall define behaviour at a connection between structural elements e: g. whether flexible or rigid. Examples of which include hinge moment connections for shear forces for columns and potential twisting moment torsion capacity for connections allowing some fixities. 
*/
public abstract class IfcStructuralConnectionCondition extends IfcEntity
{
	/**
	 * Optional descriptive name. It starts null, and the setter stores whatever reference it is
	 * given, including null. Its AttributeOrder numbers 0 and 1 count within this class only.
	 */
	private IfcLabel name;
	/** The name shall give a description of the connectivity condition. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getName") final public IfcLabel getName()
	{
		return name;
	}
	/** The name shall give a description of the connectivity condition. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setName") final public void setName(IfcLabel value)
	{
		name = value;
	}
}
