package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPumpTypeEnum4X3
 Predefined types of a pump.
 */
public enum IfcPumpTypeEnum4X3 {
    /**
     * The pump kinds are alphabetical, and USERDEFINED and NOTDEFINED stay the last two.
     */
    CIRCULATOR,
    ENDSUCTION,
    SPLITCASE,
    SUBMERSIBLEPUMP,
    SUMPPUMP,
    VERTICALINLINE,
    VERTICALTURBINE,
    USERDEFINED,
    NOTDEFINED
}
