/*
 * Describes a profile derived from a parent profile by a 2D transformation operator, with an
 * optional label, and also exposes the parent and the operator as a pair through IfcVectorPair.
 * getFirst and getSecond delegate to the typed getters, so the pair view always reflects the
 * current field values rather than a snapshot taken earlier.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.ifc.entities.FrameSub;
import com.belvovio.comparison.internal.ifc.entities.IfcBaseEntity;
import com.belvovio.comparison.internal.ifc.entities.IfcVectorPair;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * Entity class: IfcDerivedProfileDef(public)
 * 
 */
public class IfcDerivedProfileDef2X3 extends IfcProfileDef2X3 implements IfcVectorPair
{

	private IfcProfileDef2X3 parentProfile;
	private IfcCartesianTransformationOperator2D2X3 operator;
	private IfcLabel2X3 label;

	/**
	 * Returns the parent profile widened to IfcBaseEntity, or null when no parent has been set.
	 */
	@Override
	@ModelMethod(order = 0)
	public final IfcBaseEntity getFirst()
	{
		return getParentProfile();
	}

	/**
	 * Returns the transformation operator seen as a FrameSub; the label takes no part in the pair
	 * view.
	 */
	@Override
	@ModelMethod(order = 1)
	public final FrameSub getSecond()
	{
		return getOperator();
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcProfileDef2X3 getParentProfile()
	{
		return parentProfile;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setParentProfile(IfcProfileDef2X3 value)
	{
		this.parentProfile = value;
	}

	@MethodMark
	@ModelMethod(order = 4)
	public final IfcCartesianTransformationOperator2D2X3 getOperator()
	{
		return operator;
	}

	@MethodMark
	@ModelMethod(order = 5)
	public final void setOperator(IfcCartesianTransformationOperator2D2X3 value)
	{
		this.operator = value;
	}

	@MethodMark
	@ModelMethod(order = 6)
	public final IfcLabel2X3 getLabel()
	{
		return label;
	}

	@MethodMark
	@ModelMethod(order = 7)
	public final void setLabel(IfcLabel2X3 value)
	{
		this.label = value;
	}
}
