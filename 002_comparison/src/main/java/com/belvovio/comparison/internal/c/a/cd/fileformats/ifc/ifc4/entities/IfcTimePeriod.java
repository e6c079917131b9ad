/*
 * Holds a start and end time of day for an IFC4 entity, each as an IfcTime with its own getter and
 * setter. The accessors carry @Order positions 0 to 3, with getters on even numbers and setters on
 * odd ones, and each @Accessor names its own method.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.core.schema.Order;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.vendor.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcTime;

public class IfcTimePeriod extends IfcEntityBase {
	/**
	 * Both ends are null until set, and nothing here checks that the end comes after the start.
	 */
	private IfcTime startTime;
	private IfcTime endTime;
	@Order(value = 0)
	@Accessor(value = "getStartTime")
	@Property
	public final IfcTime getStartTime() {
		return startTime;
	}

	@Order(value = 1)
	@Accessor(value = "setStartTime")
	@Property
	public final void setStartTime(IfcTime value) {
		this.startTime = value;
	}

	@Order(value = 2)
	@Accessor(value = "getEndTime")
	@Property
	public final IfcTime getEndTime() {
		return endTime;
	}

	@Order(value = 3)
	@Accessor(value = "setEndTime")
	@Property
	public final void setEndTime(IfcTime value) {
		this.endTime = value;
	}
}
