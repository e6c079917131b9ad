package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCableCarrierSegmentTypeEnum4;

/**
 The IfcCableCarrierSegmentType is a particular type of the IfcCableCarrier system, the element for the physical transport of cables. A simple geometric concept is to assume a cable routing by standardized cross sections.
 The IfcCableCarrierSegment defines the route of cable carrier, and the physical occupation by multiple cables is indicated by the Nominal width and height of the cross-section defined by IfcSectionPropertySet.
 The OuterWidth and OuterHeight of IfcDistributionFlowElement is used for the representation of the cable carrier component, including support and cable carrier dimension, while InnerWidth and InnerHeight of IfcSectionProperties of
 IfcCableCarrierSegmentType is used for the representation of the effective cable diameter.
 */
public class IfcCableCarrierSegmentType4 extends IfcFlowSegmentType4 {

    /**
     * Identifies the predefined types of a cable carrier segment from which the type required may be set.
     */
    private IfcCableCarrierSegmentTypeEnum4 privatePredefinedType;

    /**
     * Identifies the predefined types of a cable carrier segment from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCableCarrierSegmentTypeEnum4 getPredefinedType() {
        // Type-level predefined type. The inner width and height for the effective cable diameter
        // belong to this type's section properties, not to this field.
        return privatePredefinedType;
    }

    /**
     * Identifies the predefined types of a cable carrier segment from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCableCarrierSegmentTypeEnum4 value) {
        // Overwrites the earlier value, and null is accepted.
        privatePredefinedType = value;
    }
}
