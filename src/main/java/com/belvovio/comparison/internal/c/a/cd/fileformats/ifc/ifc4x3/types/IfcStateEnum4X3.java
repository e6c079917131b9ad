/*
 * Five constants with no USERDEFINED or NOTDEFINED entry; declaration order fixes ordinal() and
 * values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcStateEnum4X3 {
    LOCKED, READONLY, READONLYLOCKED, READWRITE, READWRITELOCKED

}
