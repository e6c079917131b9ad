/*
 * Fixed set of flow directions: SOURCE, SINK, both together, or NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcFlowDirectionEnum {
    SOURCE,
    SINK,
    SOURCEANDSINK,
    NOTDEFINED
}
