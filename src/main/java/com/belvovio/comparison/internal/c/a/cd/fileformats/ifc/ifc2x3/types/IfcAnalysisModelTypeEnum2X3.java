/*
 * Five constants; ordinal() values follow declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcAnalysisModelTypeEnum2X3
{
    IN_PLANE_LOADING_2D,
    OUT_PLANE_LOADING_2D,
    LOADING_3D,
    USERDEFINED,
    NOTDEFINED
}
