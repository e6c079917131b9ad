/*
 * Holds a collection of IfcCompositeCurveSegment objects and a self-intersection flag, and lets
 * code that only knows CompositeCurveAccess reach the segments. getSegmentsFromInterface reads the
 * field through getSegments and hands it to the collection's select with a casting predicate.
 * Because nothing is cached, each call builds the interface view anew from whatever setSegments
 * last stored. The attributes are plain fields behind getter and setter pairs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.access.CompositeCurveAccess;
import com.belvovio.comparison.internal.external.library.cad.core.access.CompositeCurveSegmentAccess;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.ElementType;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcLogical;

public class IfcCompositeCurve extends IfcBoundedCurve
	implements CompositeCurveAccess
{
	/// interface-override
	@Override
	@AttributeOrder(0)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getSegmentsFromInterface_internalized")
	public final com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<CompositeCurveSegmentAccess> getSegmentsFromInterface()
	{
		// select receives the target interface class and a predicate. If setSegments has never
		// run, getSegments returns null and this call throws NullPointerException.
		return this.getSegments().<CompositeCurveSegmentAccess>select(CompositeCurveSegmentAccess.class, new IfcSelectPredicate()
		{
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
				public CompositeCurveSegmentAccess asSegment(IfcCompositeCurveSegment value)
			{
				return value;
			}

			@Override
			@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("invoke")
			public Object invoke(Object value)
			{
				// The cast turns the untyped element back into a segment. An element of any other
				// class raises ClassCastException here instead of being skipped.
				return asSegment((IfcCompositeCurveSegment) value);
			}
		});
	}
	
	@AttributeOrder(2)
	@Attribute
	@ElementType(IfcCompositeCurveSegment.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getSegments")
	public final com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcCompositeCurveSegment> getSegments()
	{
		return this.segments;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ElementType(IfcCompositeCurveSegment.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setSegments")
	public final void setSegments(com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcCompositeCurveSegment> value)
	{
		this.segments = value;
	}
	private com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcCompositeCurveSegment> segments;
	
	@AttributeOrder(4)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getSelfIntersect")
	public final IfcLogical getSelfIntersect()
	{
		return this.selfIntersect;
	}
	
	@AttributeOrder(5)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setSelfIntersect")
	public final void setSelfIntersect(IfcLogical value)
	{
		// Stores the flag as given; nothing here compares it with the geometry of the segments.
		this.selfIntersect = value;
	}
	private IfcLogical selfIntersect;
}
