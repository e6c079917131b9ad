/*
 * Describes a curve on a surface by pairing a 3D curve with a collection of IfcPcurve4 entries and
 * a preferred-representation value. The three values are independent fields with final accessors.
 * Setting one never updates another, so keeping the 3D curve and its associated curves consistent
 * is left to whoever fills them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPreferredSurfaceCurveRepresentation4;

public class IfcSurfaceCurve4 extends IfcCurve4 {
	
	/**
	 * The field is typed as IfcCurve4, the base this class extends, so it can hold another surface
	 * curve.
	 */
	private IfcCurve4 curve3D;
	/**
	 * The collection is held by reference, so changes made to it through another holder show up
	 * here too. Its MethodClassTag names IfcPcurve4, matching the generic parameter.
	 */
	private IfcCollection<IfcPcurve4> associatedGeometry;
	private IfcPreferredSurfaceCurveRepresentation4 masterRepresentation;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcCurve4 getCurve3D() {
        return this.curve3D;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setCurve3D(IfcCurve4 value) {
        this.curve3D = value;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcPcurve4.class)
    @ModelMethod(index = 2)
	public final IfcCollection<IfcPcurve4> getAssociatedGeometry() {
        return this.associatedGeometry;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcPcurve4.class)
    @ModelMethod(index = 3)
	public final void setAssociatedGeometry(IfcCollection<IfcPcurve4> value) {
        this.associatedGeometry = value;
	}
	
	@MethodMark
    @ModelMethod(index = 4)
	public final IfcPreferredSurfaceCurveRepresentation4 getMasterRepresentation() {
        return this.masterRepresentation;
	}
	
	@MethodMark
    @ModelMethod(index = 5)
	public final void setMasterRepresentation(IfcPreferredSurfaceCurveRepresentation4 value) {
        this.masterRepresentation = value;
	}
}
