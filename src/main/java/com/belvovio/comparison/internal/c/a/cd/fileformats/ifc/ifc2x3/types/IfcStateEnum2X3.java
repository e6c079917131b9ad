/*
 * Five state values as plain constants, with no USERDEFINED or NOTDEFINED entry.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcStateEnum
 */
public enum IfcStateEnum2X3 {

    READWRITE,
    READONLY,
    LOCKED,
    READWRITELOCKED,
    READONLYLOCKED
}
