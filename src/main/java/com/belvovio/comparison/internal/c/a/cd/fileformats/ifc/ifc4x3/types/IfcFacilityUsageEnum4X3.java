/*
 * Six usage kinds, with USERDEFINED and NOTDEFINED closing the declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFacilityUsageEnum4X3 {

    LATERAL,
    LONGITUDINAL,
    REGION,
    VERTICAL,
    USERDEFINED,
    NOTDEFINED
}
