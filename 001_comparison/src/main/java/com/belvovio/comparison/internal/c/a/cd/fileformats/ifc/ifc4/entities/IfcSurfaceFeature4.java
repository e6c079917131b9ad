/*
 * Adds a predefined surface feature type to the feature element it extends, held in one field
 * behind a final getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSurfaceFeatureTypeEnum4;

public class IfcSurfaceFeature4 extends IfcFeatureElement4 {
	
	/**
	 * The field stays null until setPredefinedType is called, and the getter returns the last
	 * value set without supplying a default.
	 */
	private IfcSurfaceFeatureTypeEnum4 predefinedType;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcSurfaceFeatureTypeEnum4 getPredefinedType() {
        return this.predefinedType;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setPredefinedType(IfcSurfaceFeatureTypeEnum4 value) {
        this.predefinedType = value;
	}
	
}
