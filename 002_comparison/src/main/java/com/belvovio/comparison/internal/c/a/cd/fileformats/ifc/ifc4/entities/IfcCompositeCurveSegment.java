/*
 * One piece of a composite curve: it stores a transition code, a same-sense flag and the parent
 * IfcCurve it traces. It implements CompositeCurveSegmentInterface so interface-level code can
 * reach the parent curve. asParentCurve delegates to getParentCurve and returns the same object
 * typed as CurveInterface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.CurveInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.CompositeCurveSegmentInterface;
import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcTransitionCode;

public class IfcCompositeCurveSegment extends IfcGeometricRepresentationItem implements CompositeCurveSegmentInterface
{
	private IfcTransitionCode transition;
	/**
	 * Held as IfcBoolean, not a primitive, so an unset value is null and callers must check for
	 * that before reading it.
	 */
	private IfcBoolean sameSense;
	/**
	 * Typed as IfcCurve, so any subclass of it, such as IfcConic, can serve as the parent.
	 */
	private IfcCurve parentCurve;
	
	@Override
	@Order(value = 0)
    @Accessor(value = "getParentCurveFromInterface_internalized")
	public final CurveInterface asParentCurve() { return this.getParentCurve(); }

	@Order(value = 1)
    @Property
    @Accessor(value = "getTransition")
	public final IfcTransitionCode getTransition() {
		return transition;
	}

	@Order(value = 2)
    @Property
    @Accessor(value = "setTransition")
	public final void setTransition(IfcTransitionCode value) {
		this.transition = value;
	}

	@Order(value = 3)
    @Property
    @Accessor(value = "getSameSense")
	public final IfcBoolean getSameSense() {
		return sameSense;
	}

	@Order(value = 4)
    @Property
    @Accessor(value = "setSameSense")
	public final void setSameSense(IfcBoolean value) {
		this.sameSense = value;
	}

	@Order(value = 5)
    @Property
    @Accessor(value = "getParentCurve")
	public final IfcCurve getParentCurve() {
		return parentCurve;
	}

	@Order(value = 6)
    @Property
    @Accessor(value = "setParentCurve")
	public final void setParentCurve(IfcCurve value) {
		this.parentCurve = value;
	}
}
