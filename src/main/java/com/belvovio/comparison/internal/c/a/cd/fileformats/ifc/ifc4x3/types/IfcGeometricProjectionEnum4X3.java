/*
 * Nine projection kinds; seven named views come before USERDEFINED and NOTDEFINED in declaration
 * order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcGeometricProjectionEnum4X3 {
    ELEVATION_VIEW,
    GRAPH_VIEW,
    MODEL_VIEW,
    PLAN_VIEW,
    REFLECTED_PLAN_VIEW,
    SECTION_VIEW,
    SKETCH_VIEW,
    USERDEFINED,
    NOTDEFINED

}
