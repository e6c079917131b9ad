/*
 * Enumerates seven construction materials plus USERDEFINED and NOTDEFINED, and underscored names
 * must match exactly in valueOf.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcDoorStyleConstructionEnum4
{
    ALUMINIUM,
    HIGH_GRADE_STEEL,
    STEEL,
    WOOD,
    ALUMINIUM_WOOD,
    ALUMINIUM_PLASTIC,
    PLASTIC,
    USERDEFINED,
    NOTDEFINED;
}
