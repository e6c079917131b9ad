/*
 * Places an object by a relative axis placement and exposes it through IfcPlacementPair. The two
 * pair accessors hold no state and forward to other getters. getFirstPlacement reads the inherited
 * placementRelTo reference, and getRelativeSelect reads this class's relativePlacement field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcAxis2Placement4X3;
import com.belvovio.comparison.internal.ifc.entities.IfcPlacementPair;
import com.belvovio.comparison.internal.ifc.entities.IfcSolidEntity;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLocalPlacement4X3 extends IfcObjectPlacement4X3 implements IfcPlacementPair {
    private IfcAxis2Placement4X3 private_relativePlacement;

    @Override
    @ModelMethod(order=0)
    public final IfcSolidEntity getFirstPlacement() {
        // The value comes from the superclass, so it depends on how IfcObjectPlacement4X3 stores
        // it; this class only passes it on.
        return getPlacementRelTo();
    }

    @Override
    @ModelMethod(order=1)
    public final IIfcSelect getRelativeSelect() {
        return getRelativePlacement();
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcAxis2Placement4X3 getRelativePlacement() {
        return private_relativePlacement;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setRelativePlacement(IfcAxis2Placement4X3 value) {
        private_relativePlacement = value;
    }

}
