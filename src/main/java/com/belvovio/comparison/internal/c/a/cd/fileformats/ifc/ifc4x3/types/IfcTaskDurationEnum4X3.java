/*
 * Three constants with NOTDEFINED but no USERDEFINED; declaration order fixes ordinal() and
 * values().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcTaskDurationEnum4X3 {
    ELAPSEDTIME, WORKTIME, NOTDEFINED
}
