/*
 * Six impact protection device kinds; USERDEFINED and NOTDEFINED close the list.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcImpactProtectionDeviceTypeEnum4X3 {
    BUMPER,
    CRASHCUSHION,
    DAMPINGSYSTEM,
    FENDER,
    USERDEFINED,
    NOTDEFINED

}
