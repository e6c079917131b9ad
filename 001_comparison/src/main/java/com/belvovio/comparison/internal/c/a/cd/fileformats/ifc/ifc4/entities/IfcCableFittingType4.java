package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableFittingTypeEnum4;

/**
 * The IfcCableFittingType is part of the IfcCableSegment system and the element for the transport of cables.
 The predefined type is used to provide the distinction between elbow, reduction etc. The physical filling by multiple cables is indicated by the NominalDiameter or NominalWidth and NominalHeight
 attributes of IfcDistributionFlowElement.

 The IfcCableFitting is the physical cable, which might be inserted into the cable tray, duct or conduit.
 */
public class IfcCableFittingType4 extends IfcFlowFittingType4 {

    /**
     * Identifies the predefined types of a cable fitting element type from which the type required may be set.
     */
    private IfcCableFittingTypeEnum4 privatePredefinedType;

    /**
     * Identifies the predefined types of a cable fitting element type from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableFittingTypeEnum4 getPredefinedType() {
        // Type-level counterpart of IfcCableFitting4's PredefinedType, on the same enum. Null
        // until set.
        return privatePredefinedType;
    }

    /**
     * Identifies the predefined types of a cable fitting element type from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableFittingTypeEnum4 value) {
        // Replaces any earlier value. No check is made on the argument.
        privatePredefinedType = value;
    }
}
