/*
 * Groups four IfcColourRgb4 references for lighting: diffuse transmission, diffuse reflection,
 * transmission and reflectance, on top of IfcPresentationItem4. Each colour has its own field and
 * a final getter and setter, with ModelMethod indexes 0 to 7 in declaration order. The colours are
 * independent, so setting one never changes another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;

public class IfcSurfaceStyleLighting4 extends IfcPresentationItem4 {
	
	/**
	 * Colours are kept by reference, so one IfcColourRgb4 can be shared by several of these fields
	 * or by other styles.
	 */
	private IfcColourRgb4 diffuseTransmissionColour;
	private IfcColourRgb4 diffuseReflectionColour;
	private IfcColourRgb4 transmissionColour;
	/**
	 * An unset colour stays null, so callers reading it must handle a null result.
	 */
	private IfcColourRgb4 reflectanceColour;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcColourRgb4 getDiffuseTransmissionColour() {
        return this.diffuseTransmissionColour;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setDiffuseTransmissionColour(IfcColourRgb4 value) {
        this.diffuseTransmissionColour = value;
	}
	
	@MethodMark
    @ModelMethod(index = 2)
	public final IfcColourRgb4 getDiffuseReflectionColour() {
        return this.diffuseReflectionColour;
	}
	
	@MethodMark
    @ModelMethod(index = 3)
	public final void setDiffuseReflectionColour(IfcColourRgb4 value) {
        this.diffuseReflectionColour = value;
	}
	
	@MethodMark
    @ModelMethod(index = 4)
	public final IfcColourRgb4 getTransmissionColour() {
        return this.transmissionColour;
	}
	
	@MethodMark
    @ModelMethod(index = 5)
	public final void setTransmissionColour(IfcColourRgb4 value) {
        this.transmissionColour = value;
	}
	
	@MethodMark
    @ModelMethod(index = 6)
	public final IfcColourRgb4 getReflectanceColour() {
        return this.reflectanceColour;
	}
	
	@MethodMark
    @ModelMethod(index = 7)
	public final void setReflectanceColour(IfcColourRgb4 value) {
        this.reflectanceColour = value;
	}
}
