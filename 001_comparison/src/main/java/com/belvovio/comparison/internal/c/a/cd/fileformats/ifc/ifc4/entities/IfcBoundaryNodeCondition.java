/*
 * Holds the per-axis stiffness of a node boundary condition, three translational values and three
 * rotational values for X, Y and Z, plus the name inherited from IfcBoundaryCondition. The class
 * is not final and IfcBoundaryNodeConditionWarping extends it, but all twelve accessors are final.
 * That subclass can therefore add state but cannot override how these slots are read or written.
 * Each setter simply replaces its slot, so values may be null, may be set in any order and may be
 * overwritten.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.runtime.schema.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.attributes.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cad.runtime.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcRotationalStiffnessSelect;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.ifc4.types.IfcTranslationalStiffnessSelect;

public class IfcBoundaryNodeCondition extends IfcBoundaryCondition
{
	/**
	 * The three translational slots share IfcTranslationalStiffnessSelect, and none of them is
	 * derived from another.
	 */
	private IfcTranslationalStiffnessSelect translationalStiffnessX;
	private IfcTranslationalStiffnessSelect translationalStiffnessY;
	private IfcTranslationalStiffnessSelect translationalStiffnessZ;
	/**
	 * The rotational slots use IfcRotationalStiffnessSelect, one per axis, in the same X, Y, Z
	 * order.
	 */
	private IfcRotationalStiffnessSelect rotationalStiffnessX;
	private IfcRotationalStiffnessSelect rotationalStiffnessY;
	private IfcRotationalStiffnessSelect rotationalStiffnessZ;

	/**
	 * Orders 0 to 5 cover the translational getter and setter pairs, and the rotational pairs take
	 * orders 6 to 11.
	 */
	@AttributeOrder(order = 0)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessX")
	public final IfcTranslationalStiffnessSelect getTranslationalStiffnessX()
	{
		return this.translationalStiffnessX;
	}

	/**
	 * Stores the reference as given. Null clears the X slot without touching the other five.
	 */
	@AttributeOrder(order = 1)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessX")
	public final void setTranslationalStiffnessX(IfcTranslationalStiffnessSelect value)
	{
		this.translationalStiffnessX = value;
	}

	@AttributeOrder(order = 2)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessY")
	public final IfcTranslationalStiffnessSelect getTranslationalStiffnessY()
	{
		return this.translationalStiffnessY;
	}

	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessY")
	public final void setTranslationalStiffnessY(IfcTranslationalStiffnessSelect value)
	{
		this.translationalStiffnessY = value;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "getTranslationalStiffnessZ")
	public final IfcTranslationalStiffnessSelect getTranslationalStiffnessZ()
	{
		return this.translationalStiffnessZ;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "setTranslationalStiffnessZ")
	public final void setTranslationalStiffnessZ(IfcTranslationalStiffnessSelect value)
	{
		this.translationalStiffnessZ = value;
	}

	/**
	 * The rotational accessors mirror the translational ones, and each returns null until its
	 * setter has run.
	 */
	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "getRotationalStiffnessX")
	public final IfcRotationalStiffnessSelect getRotationalStiffnessX()
	{
		return this.rotationalStiffnessX;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "setRotationalStiffnessX")
	public final void setRotationalStiffnessX(IfcRotationalStiffnessSelect value)
	{
		this.rotationalStiffnessX = value;
	}

	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getRotationalStiffnessY")
	public final IfcRotationalStiffnessSelect getRotationalStiffnessY()
	{
		return this.rotationalStiffnessY;
	}

	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setRotationalStiffnessY")
	public final void setRotationalStiffnessY(IfcRotationalStiffnessSelect value)
	{
		this.rotationalStiffnessY = value;
	}

	@AttributeOrder(order = 10)
	@Attribute
	@ExposedName(name = "getRotationalStiffnessZ")
	public final IfcRotationalStiffnessSelect getRotationalStiffnessZ()
	{
		return this.rotationalStiffnessZ;
	}

	@AttributeOrder(order = 11)
	@Attribute
	@ExposedName(name = "setRotationalStiffnessZ")
	public final void setRotationalStiffnessZ(IfcRotationalStiffnessSelect value)
	{
		this.rotationalStiffnessZ = value;
	}
}
