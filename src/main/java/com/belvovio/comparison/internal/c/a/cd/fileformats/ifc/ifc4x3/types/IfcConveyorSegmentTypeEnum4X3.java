/*
 * Names the conveyor segment kinds, with USERDEFINED and NOTDEFINED as the last two constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcConveyorSegmentTypeEnum4X3 {
    BELTCONVEYOR, BUCKETCONVEYOR, CHUTECONVEYOR, SCREWCONVEYOR, USERDEFINED, NOTDEFINED;
}
