/*
 * Describes a torus-shaped surface with two positive lengths, the major and minor radius, on top
 * of IfcElementarySurface. Each radius is stored as given and read back unchanged through its
 * final accessor pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.vendor.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcToroidalSurface extends IfcElementarySurface {
	/**
	 * In IFC4, the distance from the torus centre to the centre of its tube.
	 */
	private IfcPositiveLengthMeasure majorRadius;
	/**
	 * In IFC4, the radius of the tube itself. For example, a major radius of 5 and a minor radius
	 * of 1 give an outer extent of 6 and an inner extent of 4 from the centre.
	 */
	private IfcPositiveLengthMeasure minorRadius;
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getMajorRadius")
	public final IfcPositiveLengthMeasure getMajorRadius() {
		return this.majorRadius;
	}
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setMajorRadius")
	public final void setMajorRadius(IfcPositiveLengthMeasure value) {
		this.majorRadius = value;
	}
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getMinorRadius")
	public final IfcPositiveLengthMeasure getMinorRadius() {
		return this.minorRadius;
	}
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setMinorRadius")
	public final void setMinorRadius(IfcPositiveLengthMeasure value) {
		// Stores the value as given. No check against majorRadius is made here.
		this.minorRadius = value;
	}
}
