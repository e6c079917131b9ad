/*
 * Pipe fitting kinds, from BEND through TRANSITION, ending with USERDEFINED and NOTDEFINED
 * constants.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcPipeFittingTypeEnum {
    BEND,
    CONNECTOR,
    ENTRY,
    EXIT,
    JUNCTION,
    OBSTRUCTION,
    TRANSITION,
    USERDEFINED,
    NOTDEFINED,
}
