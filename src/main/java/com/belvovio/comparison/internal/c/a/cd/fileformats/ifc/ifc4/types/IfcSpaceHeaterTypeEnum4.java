/*
 * Space heater kinds, ending with USERDEFINED and NOTDEFINED fallbacks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcSpaceHeaterTypeEnum4 {
    CONVECTOR,
    RADIATOR,
    USERDEFINED,
    NOTDEFINED
}
