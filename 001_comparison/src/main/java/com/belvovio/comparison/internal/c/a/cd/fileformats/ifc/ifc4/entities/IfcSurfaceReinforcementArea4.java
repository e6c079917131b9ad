/*
 * Holds reinforcement values as a load-or-result entity: two collections of length measures and a
 * single ratio measure. Each collection has its own getter and setter, tagged with
 * IfcLengthMeasure4 to match the generic parameter. The ratio has an untagged accessor pair.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcRatioMeasure4;

public class IfcSurfaceReinforcementArea4 extends IfcStructuralLoadOrResult4 {
	
	/**
	 * The two collections are separate fields. Setting one leaves the other alone, and nothing
	 * checks that they hold the same number of entries.
	 */
	private IfcCollection<IfcLengthMeasure4> surfaceReinforcement1;
	private IfcCollection<IfcLengthMeasure4> surfaceReinforcement2;
	/**
	 * This is a single ratio rather than a collection, so its accessors carry no MethodClassTag.
	 */
	private IfcRatioMeasure4 shearReinforcement;
	
	@MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(index = 0)
	public final IfcCollection<IfcLengthMeasure4> getSurfaceReinforcement1() {
        return this.surfaceReinforcement1;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(index = 1)
	public final void setSurfaceReinforcement1(IfcCollection<IfcLengthMeasure4> value) {
        // The setter stores the caller's collection reference itself, so later changes the caller
        // makes to it are visible through the getter.
        this.surfaceReinforcement1 = value;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(index = 2)
	public final IfcCollection<IfcLengthMeasure4> getSurfaceReinforcement2() {
        return this.surfaceReinforcement2;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(index = 3)
	public final void setSurfaceReinforcement2(IfcCollection<IfcLengthMeasure4> value) {
        this.surfaceReinforcement2 = value;
	}
	
	@MethodMark
    @ModelMethod(index = 4)
	public final IfcRatioMeasure4 getShearReinforcement() {
        return this.shearReinforcement;
	}
	
	@MethodMark
    @ModelMethod(index = 5)
	public final void setShearReinforcement(IfcRatioMeasure4 value) {
        this.shearReinforcement = value;
	}

}
