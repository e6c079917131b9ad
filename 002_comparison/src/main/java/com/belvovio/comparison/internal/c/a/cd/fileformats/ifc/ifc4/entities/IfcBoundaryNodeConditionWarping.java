/*
 * Extends IfcBoundaryNodeCondition with one more select-typed value, so an instance carries the
 * six inherited axis stiffnesses plus this one. Its getter and setter take Order indices 0 and 1,
 * restarting the count instead of continuing from the parent's 11, so the indices are numbered
 * within each class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.metadata.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcWarpingStiffnessSelect;

public class IfcBoundaryNodeConditionWarping extends IfcBoundaryNodeCondition {
    private IfcWarpingStiffnessSelect warpingStiffness;

    /**
     * Get a WarpingStiffness.
     *
     * @return The WarpingStiffness
     */
    @Order(index = 0)
    @Property
    @Accessor(name = "getWarpingStiffness")
    public final IfcWarpingStiffnessSelect getWarpingStiffness() {
        return this.warpingStiffness;
    }

    /**
     * Set a WarpingStiffness.
     *
     * @param value The WarpingStiffness
     */
    @Order(index = 1)
    @Property
    @Accessor(name = "setWarpingStiffness")
    public final void setWarpingStiffness(final IfcWarpingStiffnessSelect value) {
        // Stores the argument as given, null included.
        this.warpingStiffness = value;
    }
}
