/*
 * Lists five inventory kinds, ending with USERDEFINED and NOTDEFINED catch-alls.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcInventoryTypeEnum2X3
{
	ASSETINVENTORY,
	SPACEINVENTORY,
	FURNITUREINVENTORY,
	USERDEFINED,
	NOTDEFINED
}
