/*
 * Holds six stiffness values for an edge boundary condition, three translational and three
 * rotational, one per X, Y and Z axis, on top of the name inherited from IfcBoundaryCondition.
 * Each field is a select-typed value with its own final getter and setter. The setters assign
 * without checks, so any slot may be null, may be replaced at any time and may hold the same
 * instance as another slot. The attribute orders run from 0 to 11 in getter and setter pairs:
 * translational X, Y and Z first, then rotational X, Y and Z.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcModulusOfRotationalSubgradeReactionSelect;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcModulusOfTranslationalSubgradeReactionSelect;

public class IfcBoundaryEdgeCondition extends IfcBoundaryCondition
{
	/**
	 * The three translational slots share one select type, and the three rotational slots below
	 * use IfcModulusOfRotationalSubgradeReactionSelect instead.
	 */
	private IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthX;
	private IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthY;
	private IfcModulusOfTranslationalSubgradeReactionSelect translationalStiffnessByLengthZ;
	/**
	 * Rotational slots, one per axis in the same X, Y, Z order as the translational ones above.
	 */
	private IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthX;
	private IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthY;
	private IfcModulusOfRotationalSubgradeReactionSelect rotationalStiffnessByLengthZ;

	/**
	 * Each getter returns the stored reference itself, or null if the matching setter has not run
	 * yet.
	 */
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessByLengthX")
	public final IfcModulusOfTranslationalSubgradeReactionSelect getTranslationalStiffnessByLengthX()
	{
		return this.translationalStiffnessByLengthX;
	}

	/**
	 * Assigns the reference directly. Passing null clears the X slot, and setting X leaves Y and Z
	 * untouched.
	 */
	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessByLengthX")
	public final void setTranslationalStiffnessByLengthX(IfcModulusOfTranslationalSubgradeReactionSelect value)
	{
		this.translationalStiffnessByLengthX = value;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessByLengthY")
	public final IfcModulusOfTranslationalSubgradeReactionSelect getTranslationalStiffnessByLengthY()
	{
		return this.translationalStiffnessByLengthY;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessByLengthY")
	public final void setTranslationalStiffnessByLengthY(IfcModulusOfTranslationalSubgradeReactionSelect value)
	{
		this.translationalStiffnessByLengthY = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessByLengthZ")
	public final IfcModulusOfTranslationalSubgradeReactionSelect getTranslationalStiffnessByLengthZ()
	{
		return this.translationalStiffnessByLengthZ;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessByLengthZ")
	public final void setTranslationalStiffnessByLengthZ(IfcModulusOfTranslationalSubgradeReactionSelect value)
	{
		this.translationalStiffnessByLengthZ = value;
	}

	/**
	 * The rotational accessors follow at orders 6 to 11, continuing the same getter and setter
	 * alternation.
	 */
	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getRotationalStiffnessByLengthX")
	public final IfcModulusOfRotationalSubgradeReactionSelect getRotationalStiffnessByLengthX()
	{
		return this.rotationalStiffnessByLengthX;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setRotationalStiffnessByLengthX")
	public final void setRotationalStiffnessByLengthX(IfcModulusOfRotationalSubgradeReactionSelect value)
	{
		this.rotationalStiffnessByLengthX = value;
	}

	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getRotationalStiffnessByLengthY")
	public final IfcModulusOfRotationalSubgradeReactionSelect getRotationalStiffnessByLengthY()
	{
		return this.rotationalStiffnessByLengthY;
	}

	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setRotationalStiffnessByLengthY")
	public final void setRotationalStiffnessByLengthY(IfcModulusOfRotationalSubgradeReactionSelect value)
	{
		this.rotationalStiffnessByLengthY = value;
	}

	@AttributeOrder(order = 10)
	@Attribute
	@ExposedName(name = "getRotationalStiffnessByLengthZ")
	public final IfcModulusOfRotationalSubgradeReactionSelect getRotationalStiffnessByLengthZ()
	{
		return this.rotationalStiffnessByLengthZ;
	}

	@AttributeOrder(order = 11)
	@Attribute
	@ExposedName(name = "setRotationalStiffnessByLengthZ")
	public final void setRotationalStiffnessByLengthZ(IfcModulusOfRotationalSubgradeReactionSelect value)
	{
		this.rotationalStiffnessByLengthZ = value;
	}
}
