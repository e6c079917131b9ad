/*
 * Lists five footing kinds, then USERDEFINED and NOTDEFINED; ordinals follow this order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcFootingTypeEnum4 { 
    CAISSON_FOUNDATION, 
    FOOTING_BEAM, 
    PAD_FOOTING, 
    PILE_CAP, 
    STRIP_FOOTING, 
    USERDEFINED, 
    NOTDEFINED}
