/*
 * Adds to IfcAdvancedBrep a single collection of closed shells, which is read and replaced as a
 * whole through its getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.ElementType;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcCollection;

public class IfcAdvancedBrepWithVoids extends IfcAdvancedBrep {
	/**
	 * The getter returns this stored collection itself, so changes made through it are seen by the
	 * entity. It is null until setVoids runs.
	 */
	private IfcCollection<IfcClosedShell> voids;

	/**
	 * ElementType names IfcClosedShell because the generic argument of IfcCollection is erased at
	 * runtime.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ElementType(value = IfcClosedShell.class)
	@ExposedName(value = "getVoids")
	public final IfcCollection<IfcClosedShell> getVoids() {
		return this.voids;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ElementType(value = IfcClosedShell.class)
	@ExposedName(value = "setVoids")
	public final void setVoids(IfcCollection<IfcClosedShell> value) {
		this.voids = value;
	}
}
