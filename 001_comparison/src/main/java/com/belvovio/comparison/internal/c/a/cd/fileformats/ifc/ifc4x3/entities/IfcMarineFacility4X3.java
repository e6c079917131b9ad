/*
 * Classifies a marine facility by a predefined type from IfcMarineFacilityTypeEnum4X3. The value
 * is kept in one nullable field behind a final getter and setter, added to the inherited facility
 * state.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcMarineFacilityTypeEnum4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcMarineFacility4X3 extends IfcFacility4X3 {
    private IfcMarineFacilityTypeEnum4X3 private_predefinedType;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcMarineFacilityTypeEnum4X3 getPredefinedType() {
        return private_predefinedType;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setPredefinedType(IfcMarineFacilityTypeEnum4X3 value) {
        private_predefinedType = value;
    }

}
