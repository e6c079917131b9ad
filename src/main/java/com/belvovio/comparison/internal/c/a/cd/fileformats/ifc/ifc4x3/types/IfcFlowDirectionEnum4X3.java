/*
 * Four flow directions, with a NOTDEFINED constant but no USERDEFINED one.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFlowDirectionEnum4X3 {

    SINK,
    SOURCE,
    SOURCEANDSINK,
    NOTDEFINED
}
