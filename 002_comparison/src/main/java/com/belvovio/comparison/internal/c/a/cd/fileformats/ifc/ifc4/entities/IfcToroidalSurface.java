/*
 * Describes a toroidal surface by two positive lengths added to what IfcElementarySurface holds,
 * each with a getter and setter at @Order 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcToroidalSurface extends IfcElementarySurface {
	/**
	 * In IFC4 the major radius runs from the torus axis to the centre of the tube, and the minor
	 * radius is the tube's own radius. The setters accept any pair, so keeping the two consistent
	 * is up to callers.
	 */
	private IfcPositiveLengthMeasure majorRadius;
	private IfcPositiveLengthMeasure minorRadius;
	@Order(value = 0)
	@Accessor(value = "getMajorRadius")
	@Property
	public final IfcPositiveLengthMeasure getMajorRadius() {
		return majorRadius;
	}

	@Order(value = 1)
	@Accessor(value = "setMajorRadius")
	@Property
	public final void setMajorRadius(IfcPositiveLengthMeasure value) {
		this.majorRadius = value;
	}

	@Order(value = 2)
	@Accessor(value = "getMinorRadius")
	@Property
	public final IfcPositiveLengthMeasure getMinorRadius() {
		return minorRadius;
	}

	@Order(value = 3)
	@Accessor(value = "setMinorRadius")
	@Property
	public final void setMinorRadius(IfcPositiveLengthMeasure value) {
		this.minorRadius = value;
	}
}
