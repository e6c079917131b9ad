package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableCarrierSegmentTypeEnum4;

/**
 The IfcCableCarrierSegment is a particular type of the IfcCableCarrier system and the element for the physical transport of cables. A simple geometric concept is to assume a cable routing by standardized cross sections.
 The IfcCableCarrierSegment defines the route of cable carrier, and the physical occupation by multiple cables is indicated by the Nominal width and height of the cross-section defined by IfcSectionPropertySet.
 The OuterWidth and OuterHeight of IfcDistributionFlowElement is used for the representation of the cable carrier component, including support and cable carrier dimension, while InnerWidth and InnerHeight of IfcSectionProperties of
 IfcCableCarrierSegmentType is used for the representation of the effective cable diameter.
 */
public class IfcCableCarrierSegment4 extends IfcFlowSegment4 {

    /**
     * The predefined enumeration type subsets the match to cable carrier segments with
     this specific type or a user-defined type.
     */
    private IfcCableCarrierSegmentTypeEnum4 privatePredefinedType;

    /**
     * The predefined enumeration type subsets the match to cable carrier segments with
     this specific type or a user-defined type.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableCarrierSegmentTypeEnum4 getPredefinedType() {
        // Null until set. Cable occupancy is not stored here: it comes from the section
        // properties, and the outer size from the flow element.
        return privatePredefinedType;
    }

    /**
     * The predefined enumeration type subsets the match to cable carrier segments with
     this specific type or a user-defined type.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableCarrierSegmentTypeEnum4 value) {
        // Uses IfcCableCarrierSegmentTypeEnum4, which is shared with IfcCableCarrierSegmentType4.
        // Null is stored as is.
        privatePredefinedType = value;
    }
}
