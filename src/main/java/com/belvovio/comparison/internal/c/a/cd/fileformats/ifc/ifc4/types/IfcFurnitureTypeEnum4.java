/*
 * Seven furniture kinds followed by USERDEFINED and NOTDEFINED, ordinals zero to eight.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcFurnitureTypeEnum4 { 
    CHAIR, 
    TABLE, 
    DESK, 
    BED, 
    FILECABINET, 
    SHELF, 
    SOFA, 
    USERDEFINED, 
    NOTDEFINED}
