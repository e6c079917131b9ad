/*
 * Holds three area-based translational stiffness values, one each for the X, Y and Z axes, on top
 * of the name inherited from IfcBoundaryCondition. Unlike the edge and node conditions, it has no
 * rotational slots, and all three fields share the single IfcModulusOfSubgradeReactionSelect type.
 * Each slot has its own final getter and setter at orders 0 to 5, and any of them may be null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcModulusOfSubgradeReactionSelect;

public class IfcBoundaryFaceCondition extends IfcBoundaryCondition
{
	/**
	 * All three start null, and the setters replace a slot as a whole without validating or
	 * copying the value.
	 */
	private IfcModulusOfSubgradeReactionSelect translationalStiffnessByAreaX;
	private IfcModulusOfSubgradeReactionSelect translationalStiffnessByAreaY;
	private IfcModulusOfSubgradeReactionSelect translationalStiffnessByAreaZ;

	/**
	 * Returns exactly what setTranslationalStiffnessByAreaX last stored, so X, Y and Z are read
	 * independently.
	 */
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessByAreaX")
	public final IfcModulusOfSubgradeReactionSelect getTranslationalStiffnessByAreaX()
	{
		return this.translationalStiffnessByAreaX;
	}

	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessByAreaX")
	public final void setTranslationalStiffnessByAreaX(IfcModulusOfSubgradeReactionSelect value)
	{
		this.translationalStiffnessByAreaX = value;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessByAreaY")
	public final IfcModulusOfSubgradeReactionSelect getTranslationalStiffnessByAreaY()
	{
		return this.translationalStiffnessByAreaY;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessByAreaY")
	public final void setTranslationalStiffnessByAreaY(IfcModulusOfSubgradeReactionSelect value)
	{
		this.translationalStiffnessByAreaY = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessByAreaZ")
	public final IfcModulusOfSubgradeReactionSelect getTranslationalStiffnessByAreaZ()
	{
		return this.translationalStiffnessByAreaZ;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessByAreaZ")
	public final void setTranslationalStiffnessByAreaZ(IfcModulusOfSubgradeReactionSelect value)
	{
		this.translationalStiffnessByAreaZ = value;
	}
}
