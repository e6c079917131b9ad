package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.cad.core.common.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.cad.core.common.schema.Attribute;
import com.belvovio.comparison.internal.bundled.cad.core.common.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.cad.core.fileformats.ifc.ifc4.types.IfcLabel;

/** Abstract structural load, identified by an optional name. 
*/
public abstract class IfcStructuralLoad extends IfcEntity
{
	/**
	 * Starts null, and null is accepted. Subclasses such as IfcStructuralLoadConfiguration number
	 * their own attributes from 0 again.
	 */
	private IfcLabel name;
	/** An identification for the IfcStructuralLoad considered. 
	*/
	@AttributeOrder(value = 0)  @Attribute @ExposedName(value = "getName") final public IfcLabel getName()
	{
		return name;
	}
	/** An identification for the IfcStructuralLoad considered. 
	*/
	@AttributeOrder(value = 1)  @Attribute @ExposedName(value = "setName") final public void setName(IfcLabel value)
	{
		name = value;
	}
}
