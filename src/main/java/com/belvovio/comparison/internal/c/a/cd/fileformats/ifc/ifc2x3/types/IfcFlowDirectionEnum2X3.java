/*
 * Three directions precede NOTDEFINED; declaration order fixes each ordinal() value.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcFlowDirectionEnum2X3 {
    SOURCE,
    SINK,
    SOURCEANDSINK,
    NOTDEFINED
}
