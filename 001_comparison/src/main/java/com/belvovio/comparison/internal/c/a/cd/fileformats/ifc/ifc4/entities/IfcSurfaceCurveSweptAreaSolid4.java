/*
 * Stores a directrix curve, start and end parameter values and a reference surface on top of
 * IfcSweptAreaSolid4. All four values are plain fields behind final getter and setter pairs, and
 * none is derived from another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue4;

public class IfcSurfaceCurveSweptAreaSolid4 extends IfcSweptAreaSolid4 {
	
	private IfcCurve4 directrix;
	/**
	 * Start and end are stored separately and never compared. Nothing here ensures that start
	 * precedes end or that either one is set.
	 */
	private IfcParameterValue4 startParam;
	private IfcParameterValue4 endParam;
	/**
	 * The field is typed by the abstract IfcSurface4, so any concrete surface subclass fits.
	 */
	private IfcSurface4 referenceSurface;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcCurve4 getDirectrix() {
        return this.directrix;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setDirectrix(IfcCurve4 value) {
        this.directrix = value;
	}
	
	@MethodMark
    @ModelMethod(index = 2)
	public final IfcParameterValue4 getStartParam() {
        return this.startParam;
	}
	
	@MethodMark
    @ModelMethod(index = 3)
	public final void setStartParam(IfcParameterValue4 value) {
        this.startParam = value;
	}
	
	@MethodMark
    @ModelMethod(index = 4)
	public final IfcParameterValue4 getEndParam() {
        return this.endParam;
	}
	
	@MethodMark
    @ModelMethod(index = 5)
	public final void setEndParam(IfcParameterValue4 value) {
        this.endParam = value;
	}
	
	@MethodMark
    @ModelMethod(index = 6)
	public final IfcSurface4 getReferenceSurface() {
        return this.referenceSurface;
	}
	
	@MethodMark
    @ModelMethod(index = 7)
	public final void setReferenceSurface(IfcSurface4 value) {
        this.referenceSurface = value;
	}

}
