package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcSIPrefix;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcSIUnitName;

/**
 * Instances of this entity represent SI units.
 */
public class IfcSIUnit extends IfcNamedUnit
{
	/**
	 * Prefix and name together describe the unit. Neither setter checks the other, and both accept
	 * null.
	 */
	private IfcSIPrefix prefix;
	/**
	 * Here the name is an IfcSIUnitName, unlike the IfcLabel name that IfcRoot uses.
	 */
	private IfcSIUnitName name;
	
	/**
     * Gets the tag prefixing the unit name.
     */
	@AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPrefix")
	public final IfcSIPrefix getPrefix()
	{
		return prefix;
	}
    /**
     * Sets the tag prefixing the unit name.
     */
	@AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPrefix")
	public final void setPrefix(IfcSIPrefix prefix)
	{
		this.prefix = prefix;
	}
	
	/**
     * Gets the unit name. The name specifies the type of the SI unit, e.g. OHM.
     */
	@AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getName")
	public final IfcSIUnitName getName()
	{
		return name;
	}
    /**
     * Sets the unit name. The name specifies the type of the SI unit, e.g. OHM.
     */
	@AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setName")
	public final void setName(IfcSIUnitName name)
	{
		this.name = name;
	}
}
