/*
 * TERRAIN is the sole concrete kind, beside USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcGeographicElementTypeEnum4 { 
    TERRAIN, 
    USERDEFINED, 
    NOTDEFINED}
