/*
 * Describes an object placement in two forms: a placement along a linear reference and a
 * three-dimensional Cartesian axis placement. Both are held as independent references behind final
 * getters and setters.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLinearPlacement4X3 extends IfcObjectPlacement4X3 {
    private IfcAxis2PlacementLinear4X3 private_relativePlacement;
    /**
     * Nothing here derives this value from the relative placement or keeps the two in step; each
     * changes only through its own setter.
     */
    private IfcAxis2Placement3D4X3 private_cartesianPosition;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcAxis2PlacementLinear4X3 getRelativePlacement() {
        return private_relativePlacement;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setRelativePlacement(IfcAxis2PlacementLinear4X3 value) {
        private_relativePlacement = value;
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcAxis2Placement3D4X3 getCartesianPosition() {
        return private_cartesianPosition;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setCartesianPosition(IfcAxis2Placement3D4X3 value) {
        private_cartesianPosition = value;
    }

}
