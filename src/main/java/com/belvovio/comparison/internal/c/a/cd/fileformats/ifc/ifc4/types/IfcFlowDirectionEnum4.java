/*
 * Enumerates SOURCE, SINK and SOURCEANDSINK plus NOTDEFINED, with no USERDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcFlowDirectionEnum4
{
    SOURCE,
    SINK,
    SOURCEANDSINK,
    NOTDEFINED;
}
