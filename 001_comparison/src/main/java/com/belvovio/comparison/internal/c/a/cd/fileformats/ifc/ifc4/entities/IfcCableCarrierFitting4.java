package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableCarrierFittingTypeEnum4;

/**
 * The IfcCableCarrierFitting is part of the IfcCableCarrier system and the element for the transport of cables.
 The predefined type is used to provide the distinction between elbow, reduction etc. The physical filling by multiple cables is indicated by the NominalDiameter or NominalWidth and NominalHeight
 attributes of IfcDistributionFlowElement.
 */
public class IfcCableCarrierFitting4 extends IfcFlowFitting4 {

    /**
     * Identifies the predefined types of a flow fitting from which the type required must be set.
     */
    private IfcCableCarrierFittingTypeEnum4 privatePredefinedType;

    /**
     * Identifies the predefined types of a flow fitting from which the type required must be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableCarrierFittingTypeEnum4 getPredefinedType() {
        // Null until set. The predefined type carries the fitting kind, such as elbow or
        // reduction; the size comes from the nominal dimensions instead.
        return privatePredefinedType;
    }

    /**
     * Identifies the predefined types of a flow fitting from which the type required must be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableCarrierFittingTypeEnum4 value) {
        // Stores the value as given, and null is accepted.
        privatePredefinedType = value;
    }
}
