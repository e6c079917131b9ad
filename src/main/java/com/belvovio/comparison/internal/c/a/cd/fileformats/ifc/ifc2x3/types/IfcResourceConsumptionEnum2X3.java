/*
 * Lists consumed and occupied states with their partial and negative forms, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcResourceConsumptionEnum2X3
{
    CONSUMED,
    PARTIALLYCONSUMED,
    NOTCONSUMED,
    OCCUPIED,
    PARTIALLYOCCUPIED,
    NOTOCCUPIED,
    USERDEFINED,
    NOTDEFINED
}
