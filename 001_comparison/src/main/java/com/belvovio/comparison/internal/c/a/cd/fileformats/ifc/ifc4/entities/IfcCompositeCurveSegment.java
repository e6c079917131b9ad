/*
 * Stores one segment of a composite curve: a transition code, a same-sense flag and the parent
 * IfcCurve it follows, each behind a plain getter and setter. getParentCurveFromInterface offers
 * that parent curve to callers that work through CurveAccess. getUsingCurves computes the reverse
 * link on demand by asking the owning model for each IfcCompositeCurve whose segments collection
 * contains this segment. Nothing is stored, so every call rescans the model.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.access.CompositeCurveSegmentAccess;
import com.belvovio.comparison.internal.external.library.cad.core.access.CurveAccess;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Derived;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcTransitionCode;

public class IfcCompositeCurveSegment extends IfcGeometricRepresentationItem
	implements CompositeCurveSegmentAccess
{
	/// interface-override
	@Override
	@AttributeOrder(0)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getParentCurveFromInterface_internalized")
	public final CurveAccess getParentCurveFromInterface()
	{
		// Returns the same IfcCurve reference as getParentCurve, typed as CurveAccess, and returns
		// null if setParentCurve was never called.
		return this.getParentCurve();
	}
	
	@AttributeOrder(1)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getTransition")
	public final IfcTransitionCode getTransition()
	{
		return this.transition;
	}
	
	@AttributeOrder(2)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setTransition")
	public final void setTransition(IfcTransitionCode value)
	{
		this.transition = value;
	}
	private IfcTransitionCode transition;
	
	@AttributeOrder(3)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getSameSense")
	public final IfcBoolean getSameSense()
	{
		return this.sameSense;
	}
	
	@AttributeOrder(4)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setSameSense")
	public final void setSameSense(IfcBoolean value)
	{
		this.sameSense = value;
	}
	private IfcBoolean sameSense;
	
	@AttributeOrder(5)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getParentCurve")
	public final IfcCurve getParentCurve()
	{
		return this.parentCurve;
	}
	
	@AttributeOrder(6)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setParentCurve")
	public final void setParentCurve(IfcCurve value)
	{
		this.parentCurve = value;
	}
	private IfcCurve parentCurve;
	
	/// inverse
	@AttributeOrder(7)
	@Derived
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getUsingCurves")
	public final com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcCompositeCurve> getUsingCurves()
	{
		// Example: if curves A and B list this segment among their segments and curve C does not,
		// the predicate accepts A and B and rejects C. The work grows with the number of composite
		// curves in the model.
		return this.getModel().<IfcCompositeCurve>findAll(IfcCompositeCurve.class, new IfcPredicate()
		{
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
				public boolean usesSegment(IfcCompositeCurve value)
			{
				// IfcCompositeCurveSegment.this names the enclosing segment, whereas a bare this
				// would be the predicate object itself. A curve whose segments field is null
				// throws NullPointerException here.
				return value.getSegments().contains(IfcCompositeCurveSegment.this);
			}

			@Override
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
			public boolean invoke(Object value)
			{
				return usesSegment((IfcCompositeCurve) value);
			}
		});
	}
}
