/*
 * Two exchanger kinds, PLATE and SHELLANDTUBE, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcHeatExchangerTypeEnum4 { 
    PLATE, 
    SHELLANDTUBE, 
    USERDEFINED, 
    NOTDEFINED}
