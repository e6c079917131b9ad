/*
 * Three inventory kinds plus USERDEFINED and NOTDEFINED, five constants in all.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcInventoryTypeEnum4X3
{
    ASSETINVENTORY,
    FURNITUREINVENTORY,
    SPACEINVENTORY,
    USERDEFINED,
    NOTDEFINED
}
