/*
 * Lists analysis model loading types, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcAnalysisModelTypeEnum4
{
    IN_PLANE_LOADING_2D,
    OUT_PLANE_LOADING_2D,
    LOADING_3D,
    USERDEFINED,
    NOTDEFINED
}
