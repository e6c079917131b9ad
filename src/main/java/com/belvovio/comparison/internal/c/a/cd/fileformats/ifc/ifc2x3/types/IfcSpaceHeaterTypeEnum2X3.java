/*
 * Seven heater kinds declared as plain constants, followed by USERDEFINED and NOTDEFINED, nine
 * constants in all.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSpaceHeaterTypeEnum
 */
public enum IfcSpaceHeaterTypeEnum2X3 {

    SECTIONALRADIATOR,
    PANELRADIATOR,
    TUBULARRADIATOR,
    CONVECTOR,
    BASEBOARDHEATER,
    FINNEDTUBEUNIT,
    UNITHEATER,
    USERDEFINED,
    NOTDEFINED
}
