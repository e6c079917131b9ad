package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * To define the IfcCableCarrierSegmentType by grouping properties which are
 * common to the occurrences (IfcCableCarrierSegment) of that type as well as
 * the declaration of the type itself.
 */
public class IfcCableCarrierSegmentType extends IfcFlowSegmentType implements IfcEntity {
}
