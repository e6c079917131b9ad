/*
 * Describes a connection by two curve references, one on the relating element and one on the
 * related element. Each is an IfcCurveOrEdgeCurve stored through its own getter and setter, with
 * AttributeOrder values 0 to 3. The two references are independent: setting one never touches the
 * other, and either stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcCurveOrEdgeCurve;

public class IfcConnectionCurveGeometry extends IfcConnectionGeometry
{
	@AttributeOrder(0)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getCurveOnRelatingElement")
	public final IfcCurveOrEdgeCurve getCurveOnRelatingElement()
	{
		return this.curveOnRelatingElement;
	}
	
	@AttributeOrder(1)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setCurveOnRelatingElement")
	public final void setCurveOnRelatingElement(IfcCurveOrEdgeCurve value)
	{
		this.curveOnRelatingElement = value;
	}
	/**
	 * The setter assigns the reference as passed, so the getter returns that same object, and
	 * later changes made through it are visible here.
	 */
	private IfcCurveOrEdgeCurve curveOnRelatingElement;
	
	@AttributeOrder(2)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getCurveOnRelatedElement")
	public final IfcCurveOrEdgeCurve getCurveOnRelatedElement()
	{
		return this.curveOnRelatedElement;
	}
	
	@AttributeOrder(3)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setCurveOnRelatedElement")
	public final void setCurveOnRelatedElement(IfcCurveOrEdgeCurve value)
	{
		this.curveOnRelatedElement = value;
	}
	/**
	 * Same rules as curveOnRelatingElement: stored as given, null until set, with no check that
	 * the two curves differ.
	 */
	private IfcCurveOrEdgeCurve curveOnRelatedElement;
}
