/*
 * Six meter kinds, declared with USERDEFINED and NOTDEFINED last.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFlowMeterTypeEnum4X3 {
    ENERGYMETER,
    GASMETER,
    OILMETER,
    WATERMETER,
    USERDEFINED,
    NOTDEFINED

}
