package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableFittingTypeEnum4;

/**
 * The IfcCableFitting is part of the IfcCableSegment system and the element for the transport of cables.
 The predefined type is used to provide the distinction between elbow, reduction etc. The physical filling by multiple cables is indicated by the NominalDiameter or NominalWidth and NominalHeight
 attributes of IfcDistributionFlowElement.

 The IfcCableFitting is the physical cable, which might be inserted into the cable tray, duct or conduit.
 */
public class IfcCableFitting4 extends IfcFlowFitting4 {

    /**
     * Identifies the predefined types of a flow fitting from which the type required must be set.
     */
    private IfcCableFittingTypeEnum4 privatePredefinedType;

    /**
     * Identifies the predefined types of a flow fitting from which the type required must be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableFittingTypeEnum4 getPredefinedType() {
        // Null until set. Uses IfcCableFittingTypeEnum4, which is separate from the cable carrier
        // fitting enum.
        return privatePredefinedType;
    }

    /**
     * Identifies the predefined types of a flow fitting from which the type required must be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableFittingTypeEnum4 value) {
        // Stores the enum as given. Null clears it.
        privatePredefinedType = value;
    }
}
