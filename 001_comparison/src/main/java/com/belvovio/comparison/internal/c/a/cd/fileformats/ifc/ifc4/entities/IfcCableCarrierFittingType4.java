package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableCarrierFittingTypeEnum4;

/**
 * The IfcCableCarrierFitting is part of the IfcCableCarrier system and the element for the transport of cables.
 The predefined type is used to provide the distinction between elbow, reduction etc. The physical filling by multiple cables is indicated by the NominalDiameter or NominalWidth and NominalHeight
 attributes of IfcDistributionFlowElement.
 */
public class IfcCableCarrierFittingType4 extends IfcFlowFittingType4 {

    /**
     * Identifies the predefined types of a cable carrier fitting element type from which the type required may be set.
     */
    private IfcCableCarrierFittingTypeEnum4 privatePredefinedType;

    /**
     * Identifies the predefined types of a cable carrier fitting element type from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableCarrierFittingTypeEnum4 getPredefinedType() {
        // Uses the same enum as IfcCableCarrierFitting4, held at type level. Returns null until
        // set.
        return privatePredefinedType;
    }

    /**
     * Identifies the predefined types of a cable carrier fitting element type from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableCarrierFittingTypeEnum4 value) {
        // Replaces any earlier value. Passing null clears it.
        privatePredefinedType = value;
    }
}
