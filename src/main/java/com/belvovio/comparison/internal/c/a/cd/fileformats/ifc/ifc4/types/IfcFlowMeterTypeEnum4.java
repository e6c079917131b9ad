/*
 * Lists meter kinds plus USERDEFINED and NOTDEFINED as the last two constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcFlowMeterTypeEnum4 { 
    ENERGYMETER, 
    GASMETER, 
    OILMETER, 
    WATERMETER, 
    USERDEFINED, 
    NOTDEFINED}
