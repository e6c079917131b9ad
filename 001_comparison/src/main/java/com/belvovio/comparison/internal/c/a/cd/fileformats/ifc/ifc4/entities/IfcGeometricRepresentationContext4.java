/*
 * Stores four plain attributes of a geometric representation context: dimension count, precision,
 * world coordinate system and true-north direction. It also offers two derived relations computed
 * by scanning the whole model on every call. hasSubContexts returns the subcontexts whose parent
 * is this context, and hasCoordinateOperation returns the coordinate operations whose source is
 * this context. Nothing is cached, so the results reflect the model as it stands at each call,
 * including later setParentContext changes. The plain accessors carry ModelMethod orders 0 to 7,
 * and the two relations 8 and 9.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAxis2Placement4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDimensionCount4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcGeometricRepresentationContext4 extends IfcRepresentationContext4
{
	/**
	 * The following four fields start as null and are filled only through their setters, which
	 * store values without validation.
	 */
	private IfcDimensionCount4 privateCoordinateSpaceDimension;
	private IfcReal4 privatePrecision;
	private IfcAxis2Placement4 privateWorldCoordinateSystem;
	private IfcDirection4 privateTrueNorth;

	@MethodMark
	@ModelMethod(order = 0)
	public final IfcDimensionCount4 getCoordinateSpaceDimension()
	{
		return privateCoordinateSpaceDimension;
	}

	@MethodMark
	@ModelMethod(order = 1)
	public final void setCoordinateSpaceDimension(IfcDimensionCount4 value)
	{
		privateCoordinateSpaceDimension = value;
	}

	@MethodMark
	@ModelMethod(order = 2)
	public final IfcReal4 getPrecision()
	{
		return privatePrecision;
	}

	@MethodMark
	@ModelMethod(order = 3)
	public final void setPrecision(IfcReal4 value)
	{
		privatePrecision = value;
	}

	@MethodMark
	@ModelMethod(order = 4)
	public final IfcAxis2Placement4 getWorldCoordinateSystem()
	{
		return privateWorldCoordinateSystem;
	}

	@MethodMark
	@ModelMethod(order = 5)
	public final void setWorldCoordinateSystem(IfcAxis2Placement4 value)
	{
		privateWorldCoordinateSystem = value;
	}

	@MethodMark
	@ModelMethod(order = 6)
	public final IfcDirection4 getTrueNorth()
	{
		return privateTrueNorth;
	}

	@MethodMark
	@ModelMethod(order = 7)
	public final void setTrueNorth(IfcDirection4 value)
	{
		privateTrueNorth = value;
	}

	@MethodAnnotation
	@ModelMethod(order = 8)
	public final IfcCollection<IfcGeometricRepresentationSubContext4> hasSubContexts()
	{
		return getModel().findAll(IfcGeometricRepresentationSubContext4.class, new IfcPredicate()
		{
			@Override
			public boolean invoke(Object item)
			{
				// The cast assumes findAll passes the predicate only instances of the requested
				// class. Any other type would raise a ClassCastException here.
				return isChildOf((IfcGeometricRepresentationSubContext4) item);
			}

			public boolean isChildOf(IfcGeometricRepresentationSubContext4 item)
			{
				// The && means equals is invoked only after the referenceEquals test against null
				// passes. The comparison uses this outer context instance, not the anonymous
				// predicate object.
				return !ObjectUtils.referenceEquals(item.getParentContext(), null) && item.getParentContext().equals(IfcGeometricRepresentationContext4.this);
			}
		});
	}

	@MethodAnnotation
	@ModelMethod(order = 9)
	public final IfcCollection<IfcCoordinateOperation4> hasCoordinateOperation()
	{
		return getModel().findAll(IfcCoordinateOperation4.class, new IfcPredicate()
		{
			@Override
			public boolean invoke(Object item)
			{
				return isSourceOfOperation((IfcCoordinateOperation4) item);
			}

			public boolean isSourceOfOperation(IfcCoordinateOperation4 item)
			{
				// As in isChildOf, the null test runs first so that equals is reached only through
				// the && after it passes.
				return !ObjectUtils.referenceEquals(item.getSourceCRS(), null) && item.getSourceCRS().equals(IfcGeometricRepresentationContext4.this);
			}
		});
	}
}
