/*
 * Three inventory kinds, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcInventoryTypeEnum4 { 
    ASSETINVENTORY, 
    SPACEINVENTORY, 
    FURNITUREINVENTORY, 
    USERDEFINED, 
    NOTDEFINED}
