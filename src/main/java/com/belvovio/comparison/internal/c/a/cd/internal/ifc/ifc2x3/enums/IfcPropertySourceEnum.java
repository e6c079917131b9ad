/*
 * Property source kinds from DESIGN to MEASURED; the last constant is NOTKNOWN rather than
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPropertySourceEnum {
    DESIGN,
    DESIGNMAXIMUM,
    DESIGNMINIMUM,
    SIMULATED,
    ASBUILT,
    COMMISSIONING,
    MEASURED,
    USERDEFINED,
    NOTKNOWN,
}
