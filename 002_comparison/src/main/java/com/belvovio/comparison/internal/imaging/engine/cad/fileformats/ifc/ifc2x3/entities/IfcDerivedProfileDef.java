/*
 * Describes a profile built from a parent profile, a 2D transformation operator and a label,
 * stored as three plain references with getter and setter pairs at Order 0 to 5. The
 * IDerivedProfileDef methods at Order 6 and 7 carry no Property annotation and only forward to the
 * parent profile and operator getters, returning the results as the core interface types.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.model.ICartesianTransformationOperator2D;
import com.belvovio.comparison.internal.imaging.engine.cad.core.model.IProfileDef;
import com.belvovio.comparison.internal.imaging.engine.cad.core.model.IDerivedProfileDef;
import com.belvovio.comparison.internal.imaging.engine.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.lang.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcLabel;

public class IfcDerivedProfileDef extends IfcProfileDef implements IDerivedProfileDef
{
	/**
	 * Null until setParentProfile is called, and the interface method then returns null too.
	 */
	private IfcProfileDef parentProfile;

	@Order(value = 0)
	@Property
	@Accessor(value = "getParentProfile")
	public final IfcProfileDef getParentProfile()
	{
		return parentProfile;
	}

	@Order(value = 1)
	@Property
	@Accessor(value = "setParentProfile")
	public final void setParentProfile(IfcProfileDef value)
	{
		parentProfile = value;
	}

	private IfcCartesianTransformationOperator2D operator;

	@Order(value = 2)
	@Property
	@Accessor(value = "getOperator")
	public final IfcCartesianTransformationOperator2D getOperator()
	{
		return operator;
	}

	@Order(value = 3)
	@Property
	@Accessor(value = "setOperator")
	public final void setOperator(IfcCartesianTransformationOperator2D value)
	{
		operator = value;
	}

	private IfcLabel label;

	@Order(value = 4)
	@Property
	@Accessor(value = "getLabel")
	public final IfcLabel getLabel()
	{
		return label;
	}

	@Order(value = 5)
	@Property
	@Accessor(value = "setLabel")
	public final void setLabel(IfcLabel value)
	{
		label = value;
	}

	/**
	 * Goes through getParentProfile rather than the field, so it hands back the same object as the
	 * typed getter; this compiles only because IfcProfileDef is assignable to IProfileDef.
	 */
	@Override
	@Order(value = 6)
	@Accessor(value = "getParentProfileFromInterface_internalized")
	public final IProfileDef getParentProfileFromInterface()
	{
		return getParentProfile();
	}

	/**
	 * Forwards to getOperator, so it returns the same operator object, or null when none is set.
	 */
	@Override
	@Order(value = 7)
	@Accessor(value = "getOperatorFromInterface_internalized")
	public final ICartesianTransformationOperator2D getOperatorFromInterface()
	{
		return getOperator();
	}
}
