/*
 * Lists property source kinds, ending with NOTKNOWN rather than a NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcPropertySourceEnum2X3
{
    DESIGN,
    DESIGNMAXIMUM,
    DESIGNMINIMUM,
    SIMULATED,
    ASBUILT,
    COMMISSIONING,
    MEASURED,
    USERDEFINED,
    NOTKNOWN
}
