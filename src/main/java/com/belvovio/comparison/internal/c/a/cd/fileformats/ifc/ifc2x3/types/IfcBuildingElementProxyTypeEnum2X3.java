/*
 * Two constants; reordering them would change their ordinal() values.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcBuildingElementProxyTypeEnum2X3 {
    USERDEFINED,
    NOTDEFINED
}
