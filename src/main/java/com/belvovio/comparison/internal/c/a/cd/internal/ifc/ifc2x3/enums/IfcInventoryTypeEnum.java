/*
 * Fixed set of inventory kinds, covering assets, spaces or furniture, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcInventoryTypeEnum {
    ASSETINVENTORY,
    SPACEINVENTORY,
    FURNITUREINVENTORY,
    USERDEFINED,
    NOTDEFINED
}
