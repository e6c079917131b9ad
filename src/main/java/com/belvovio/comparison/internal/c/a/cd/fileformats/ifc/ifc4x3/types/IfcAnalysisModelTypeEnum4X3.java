/*
 * Lists three loading model kinds, followed by USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcAnalysisModelTypeEnum4X3 {
    IN_PLANE_LOADING_2D,
    LOADING_3D,
    OUT_PLANE_LOADING_2D,
    USERDEFINED,
    NOTDEFINED;
}
