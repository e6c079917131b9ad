/*
 * Fixes eight constants; declared order gives ALUMINIUM ordinal 0 and NOTDEFINED ordinal 7.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcWindowStyleConstructionEnum2X3
{ 
    ALUMINIUM,
    HIGH_GRADE_STEEL,
    STEEL,
    WOOD,
    ALUMINIUM_WOOD,
    PLASTIC,
    OTHER_CONSTRUCTION,
    NOTDEFINED;
}
