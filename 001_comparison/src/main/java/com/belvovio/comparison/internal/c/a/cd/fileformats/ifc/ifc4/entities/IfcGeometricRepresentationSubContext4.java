package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcGeometricProjectionEnum4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

/**
 * A representation context that also names the context it refines. It therefore inherits the
 * dimension, precision, world coordinate system, true north and both derived relations, and adds a
 * parent link, a target scale, a target view and a user-defined view label. Its ModelMethod orders
 * restart at 0 even though the superclass already uses 0 to 9.
 */
public class IfcGeometricRepresentationSubContext4 extends IfcGeometricRepresentationContext4
{
	/**
	 * This link is what the parent's hasSubContexts compares against. Setting it makes this
	 * subcontext appear in that parent's result on the next call, and setting it to null removes
	 * it from every such result.
	 */
	private IfcGeometricRepresentationContext4 privateParentContext;
	/**
	 * The following fields, like the parent link, start as null and are written only through their
	 * setters, with no range or consistency checks.
	 */
	private IfcPositiveRatioMeasure4 privateTargetScale;
	private IfcGeometricProjectionEnum4 privateTargetView;
	private IfcLabel4 privateUserDefinedTargetView;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcGeometricRepresentationContext4 getParentContext()
	{
		return privateParentContext;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setParentContext(IfcGeometricRepresentationContext4 value)
	{
		privateParentContext = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcPositiveRatioMeasure4 getTargetScale()
	{
		return privateTargetScale;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setTargetScale(IfcPositiveRatioMeasure4 value)
	{
		privateTargetScale = value;
	}

	@MethodMark
	@ModelMethod(order = 4)
	public final IfcGeometricProjectionEnum4 getTargetView()
	{
		return privateTargetView;
	}

	@MethodMark
	@ModelMethod(order = 5)
	public final void setTargetView(IfcGeometricProjectionEnum4 value)
	{
		privateTargetView = value;
	}

	@MethodMark
	@ModelMethod(order = 6)
	public final IfcLabel4 getUserDefinedTargetView()
	{
		return privateUserDefinedTargetView;
	}

	@MethodMark
	@ModelMethod(order = 7)
	public final void setUserDefinedTargetView(IfcLabel4 value)
	{
		privateUserDefinedTargetView = value;
	}
}
