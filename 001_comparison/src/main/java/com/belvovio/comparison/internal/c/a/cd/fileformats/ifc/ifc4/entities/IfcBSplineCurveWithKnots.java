/*
 * Extends the B-spline curve record with knot data: knot multiplicities, knot parameter values and
 * a knot-type spec. Each attribute is a private field reached only through its final getter and
 * setter, which store and return the reference unchanged, so a field reads null until its setter
 * runs. No check here ties the sizes of the two collections together.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.lib.cad.base.annotations.Attribute;
import com.belvovio.comparison.internal.core.lib.cad.base.annotations.ElementType;
import com.belvovio.comparison.internal.core.lib.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.core.lib.cad.base.model.BSplineCurveWithKnotsAccess;
import com.belvovio.comparison.internal.core.lib.cad.base.naming.ExposedName;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcKnotType;
import com.belvovio.comparison.internal.core.lib.cad.fileformats.ifc.ifc4.types.IfcParameterValue;

/**
 * Declares no interface bridge of its own, so the BSplineCurveWithKnotsAccess methods are met by
 * members inherited from IfcBSplineCurve or by interface defaults.
 */
public class IfcBSplineCurveWithKnots extends IfcBSplineCurve implements BSplineCurveWithKnotsAccess {
	private IfcCollection<IfcInteger> knotMultiplicities;
	private IfcCollection<IfcParameterValue> knots;
	private IfcKnotType knotSpec;
	
	@AttributeOrder(order = 1)
	@Attribute
	@ElementType(type = IfcInteger.class)
	@ExposedName(name = "getKnotMultiplicities")
	public final IfcCollection<IfcInteger> getKnotMultiplicities() {
		return this.knotMultiplicities;
	}
	
	@AttributeOrder(order = 2)
	@Attribute
	@ElementType(type = IfcInteger.class)
	@ExposedName(name = "setKnotMultiplicities")
	public final void setKnotMultiplicities(IfcCollection<IfcInteger> value) {
		this.knotMultiplicities = value;
	}
	
	@AttributeOrder(order = 3)
	@Attribute
	@ElementType(type = IfcParameterValue.class)
	@ExposedName(name = "getKnots")
	public final IfcCollection<IfcParameterValue> getKnots() {
		return this.knots;
	}
	
	@AttributeOrder(order = 4)
	@Attribute
	@ElementType(type = IfcParameterValue.class)
	@ExposedName(name = "setKnots")
	public final void setKnots(IfcCollection<IfcParameterValue> value) {
		this.knots = value;
	}
	
	@AttributeOrder(order = 5)
	@Attribute
	@ExposedName(name = "getKnotSpec")
	public final IfcKnotType getKnotSpec() {
		return this.knotSpec;
	}
	
	@AttributeOrder(order = 6)
	@Attribute
	@ExposedName(name = "setKnotSpec")
	public final void setKnotSpec(IfcKnotType value) {
		this.knotSpec = value;
	}
}
