/*
 * Four grid layouts followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcGridTypeEnum4 { 
    RECTANGULAR, 
    RADIAL, 
    TRIANGULAR, 
    IRREGULAR, 
    USERDEFINED, 
    NOTDEFINED}
