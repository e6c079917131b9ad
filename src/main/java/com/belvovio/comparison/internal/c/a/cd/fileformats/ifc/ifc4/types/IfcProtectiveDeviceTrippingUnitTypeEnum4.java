/*
 * Lists tripping unit kinds from ELECTRONIC to THERMAL, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcProtectiveDeviceTrippingUnitTypeEnum4 {
    ELECTRONIC,
    ELECTROMAGNETIC,
    RESIDUALCURRENT,
    THERMAL,
    USERDEFINED,
    NOTDEFINED
}
