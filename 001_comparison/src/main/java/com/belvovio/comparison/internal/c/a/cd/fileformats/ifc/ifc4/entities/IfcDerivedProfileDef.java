/*
 * Holds a profile built from a parent profile, a 2D Cartesian transformation operator and a label,
 * and also serves that data through the DerivedProfileAccess interface. The two interface methods
 * call getParentProfile and getOperator, so code working against ProfileAccess and OperatorAccess
 * sees the same objects as the typed getters. That compiles only because IfcProfileDef is a
 * ProfileAccess and IfcCartesianTransformationOperator2D is an OperatorAccess. Final getters and
 * setters for the three fields follow.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.model.OperatorAccess;
import com.belvovio.comparison.internal.vendor.engine.cd.common.model.ProfileAccess;
import com.belvovio.comparison.internal.vendor.engine.cd.common.model.DerivedProfileAccess;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcDerivedProfileDef extends IfcProfileDef implements DerivedProfileAccess
{
	private IfcProfileDef parentProfile;
	private IfcCartesianTransformationOperator2D operator;
	private IfcLabel label;

	/**
	 * <i>Implements</i>
	 * {@link com.belvovio.comparison.internal.vendor.engine.cd.common.model.DerivedProfileAccess#getParentProfileFromInterface}
	 * <br>
	 */
	@Override
	@AttributeOrder(order = 0)
	@ExposedName(name = "getParentProfileFromInterface_internalized")
	public final ProfileAccess getParentProfileFromInterface()
	{
		return this.getParentProfile();
	}

	/**
	 * <i>Implements</i>
	 * {@link com.belvovio.comparison.internal.vendor.engine.cd.common.model.DerivedProfileAccess#getOperatorFromInterface}
	 * <br>
	 */
	@Override
	@AttributeOrder(order = 1)
	@ExposedName(name = "getOperatorFromInterface_internalized")
	public final OperatorAccess getOperatorFromInterface()
	{
		return this.getOperator();
	}

	/**
	 * Field accessors start at order 3, after the two interface methods at 0 and 1.
	 */
	@AttributeOrder(order = 3)
	@Attribute
	@ExposedName(name = "getParentProfile")
	public final IfcProfileDef getParentProfile()
	{
		return this.parentProfile;
	}

	@AttributeOrder(order = 4)
	@Attribute
	@ExposedName(name = "setParentProfile")
	public final void setParentProfile(IfcProfileDef parentProfile)
	{
		// Replacing the parent here also changes what getParentProfileFromInterface returns, since
		// both read the same field.
		this.parentProfile = parentProfile;
	}

	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "getOperator")
	public final IfcCartesianTransformationOperator2D getOperator()
	{
		return this.operator;
	}

	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "setOperator")
	public final void setOperator(IfcCartesianTransformationOperator2D operator)
	{
		this.operator = operator;
	}

	@AttributeOrder(order = 7)
	@Attribute
	@ExposedName(name = "getLabel")
	public final IfcLabel getLabel()
	{
		return this.label;
	}

	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "setLabel")
	public final void setLabel(IfcLabel label)
	{
		this.label = label;
	}
}
