/*
 * Adds knot data for both parameter directions of a B-spline surface: multiplicity and knot-value
 * collections for u and for v, plus a knot-type spec. Every accessor is a final getter or setter
 * that returns or stores the field reference unchanged, so unset attributes read as null. The u
 * and v collections sit alongside uDegree and vDegree, inherited from IfcBSplineSurface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.annotations.ElementType;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcKnotType;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcParameterValue;

/**
 * Concrete, unlike its abstract parent IfcBSplineSurface, so it can be instantiated directly. It
 * implements no access interface.
 */
public class IfcBSplineSurfaceWithKnots extends IfcBSplineSurface {
	/**
	 * In the IFC4 schema each multiplicity entry pairs by index with the knot value at the same
	 * index in uKnots, and the v fields pair the same way.
	 */
	private IfcCollection<IfcInteger> uMultiplicities;
	private IfcCollection<IfcInteger> vMultiplicities;
	private IfcCollection<IfcParameterValue> uKnots;
	private IfcCollection<IfcParameterValue> vKnots;
	private IfcKnotType knotSpec;
	
	@AttributeOrder(order = 0)
	@Attribute
	@ElementType(type = IfcInteger.class)
	@ExposedName(name = "getUMultiplicities")
	public final IfcCollection<IfcInteger> getUMultiplicities() {
		return this.uMultiplicities;
	}
	
	@AttributeOrder(order = 1)
	@Attribute
	@ElementType(type = IfcInteger.class)
	@ExposedName(name = "setUMultiplicities")
	public final void setUMultiplicities(IfcCollection<IfcInteger> value) {
		this.uMultiplicities = value;
	}
	
	@AttributeOrder(order = 2)
	@Attribute
	@ElementType(type = IfcInteger.class)
	@ExposedName(name = "getVMultiplicities")
	public final IfcCollection<IfcInteger> getVMultiplicities() {
		return this.vMultiplicities;
	}
	
	@AttributeOrder(order = 3)
	@Attribute
	@ElementType(type = IfcInteger.class)
	@ExposedName(name = "setVMultiplicities")
	public final void setVMultiplicities(IfcCollection<IfcInteger> value) {
		this.vMultiplicities = value;
	}
	
	@AttributeOrder(order = 4)
	@Attribute
	@ElementType(type = IfcParameterValue.class)
	@ExposedName(name = "getUKnots")
	public final IfcCollection<IfcParameterValue> getUKnots() {
		return this.uKnots;
	}
	
	@AttributeOrder(order = 5)
	@Attribute
	@ElementType(type = IfcParameterValue.class)
	@ExposedName(name = "setUKnots")
	public final void setUKnots(IfcCollection<IfcParameterValue> value) {
		// Direct reference store; nothing here compares the knot count with the uMultiplicities
		// count.
		this.uKnots = value;
	}
	
	@AttributeOrder(order = 6)
	@Attribute
	@ElementType(type = IfcParameterValue.class)
	@ExposedName(name = "getVKnots")
	public final IfcCollection<IfcParameterValue> getVKnots() {
		return this.vKnots;
	}
	
	@AttributeOrder(order = 7)
	@Attribute
	@ElementType(type = IfcParameterValue.class)
	@ExposedName(name = "setVKnots")
	public final void setVKnots(IfcCollection<IfcParameterValue> value) {
		this.vKnots = value;
	}
	
	@AttributeOrder(order = 8)
	@Attribute
	@ExposedName(name = "getKnotSpec")
	public final IfcKnotType getKnotSpec() {
		return this.knotSpec;
	}
	
	@AttributeOrder(order = 9)
	@Attribute
	@ExposedName(name = "setKnotSpec")
	public final void setKnotSpec(IfcKnotType value) {
		this.knotSpec = value;
	}
}
