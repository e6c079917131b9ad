/*
 * Space heater kinds: three radiator types, convector, baseboard, finned tube and unit heater,
 * plus USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSpaceHeaterTypeEnum {
    SECTIONALRADIATOR,
    PANELRADIATOR,
    TUBULARRADIATOR,
    CONVECTOR,
    BASEBOARDHEATER,
    FINNEDTUBEUNIT,
    UNITHEATER,
    USERDEFINED,
    NOTDEFINED,
}
