/*
 * Models a bounded curve built from an ordered collection of IfcCompositeCurveSegment objects plus
 * a self-intersection flag, and exposes the segments through CompositeCurveInterface.
 * selectSegments wraps the stored collection in a select call. Its predicate passes each segment
 * through unchanged but typed as CompositeCurveSegmentInterface. Callers therefore see the same
 * segments without depending on the IFC4 class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.CompositeCurveInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.CompositeCurveSegmentInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcLogical;

public class IfcCompositeCurve extends IfcBoundedCurve implements CompositeCurveInterface
{
	private IfcCollection<IfcCompositeCurveSegment> segments;
	/**
	 * Stored and returned unchanged; nothing in this class reads it when selecting segments.
	 */
	private IfcLogical selfIntersect;
	
	@Override
	@Order(value = 0)
    @Accessor(value = "getSegmentsFromInterface_internalized")
	public final IfcCollection<CompositeCurveSegmentInterface> selectSegments() 
	{
		// Calls getSegments directly, so a curve whose segments were never set throws
		// NullPointerException here instead of yielding an empty result.
		return this.getSegments().select(CompositeCurveSegmentInterface.class, new IfcSelectPredicate() {
			
			@Accessor(value = "invoke")
            public CompositeCurveSegmentInterface selectSegmentItem(IfcCompositeCurveSegment t) 
			{
        		return t;
            }
			
			// The predicate receives each element as Object; the cast throws ClassCastException
			// for any element that is not an IfcCompositeCurveSegment.
			@Override
			@Accessor(value = "invoke")
            public Object invoke(Object t) 
			{
        		return selectSegmentItem((IfcCompositeCurveSegment) t);
            }
		});
	}

	@Order(value = 2)
    @Property
    @ItemType(value = IfcCompositeCurveSegment.class)
    @Accessor(value = "getSegments")
	public final IfcCollection<IfcCompositeCurveSegment> getSegments() {
		return segments;
	}

	@Order(value = 3)
    @Property
    @ItemType(value = IfcCompositeCurveSegment.class)
    @Accessor(value = "setSegments")
	public final void setSegments(IfcCollection<IfcCompositeCurveSegment> value) {
		this.segments = value;
	}

	@Order(value = 4)
    @Property
    @Accessor(value = "getSelfIntersect")
	public final IfcLogical getSelfIntersect() {
		return selfIntersect;
	}

	@Order(value = 5)
    @Property
    @Accessor(value = "setSelfIntersect")
	public final void setSelfIntersect(IfcLogical value) {
		this.selfIntersect = value;
	}
}
