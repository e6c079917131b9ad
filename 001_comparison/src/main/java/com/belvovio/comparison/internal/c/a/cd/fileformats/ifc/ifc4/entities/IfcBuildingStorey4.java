package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;

/**
 * A building story is a part of a building that comprises a set of rooms that are at about the same level.
 * A story is bounded by a set of floor and ceiling slabs, which might or might not be continuous.
 * The IfcBuildingStorey may reference an IfcLocalPlacement to define its own local coordinate system within the local coordinate system of the parent (building).
 * The floor level of the building story within the local placement (the zero elevation) is indicated by its Elevation attribute.
 */
public class IfcBuildingStorey4 extends IfcSpatialStructureElement4 {

    /**
     * Elevation of the floor finish within the building story above relative zero.
     */
    private IfcLengthMeasure4 privateElevation;

    /**
     * Elevation of the floor finish within the building story above relative zero.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLengthMeasure4 getElevation() {
        // Null until set. The measure is relative to the storey's own placement zero, not to a
        // global datum.
        return privateElevation;
    }

    /**
     * Elevation of the floor finish within the building story above relative zero.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setElevation(IfcLengthMeasure4 value) {
        // This is a plain IfcLengthMeasure4 rather than a positive one. In IFC a storey below
        // relative zero therefore takes a negative elevation, e.g. -3.0.
        privateElevation = value;
    }
}
