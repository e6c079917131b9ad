/*
 * Seven view kinds, then USERDEFINED and NOTDEFINED; reordering constants changes ordinal() and
 * compareTo results.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcGeometricProjectionEnum4 { 
    GRAPH_VIEW, 
    SKETCH_VIEW, 
    MODEL_VIEW, 
    PLAN_VIEW, 
    REFLECTED_PLAN_VIEW, 
    SECTION_VIEW, 
    ELEVATION_VIEW, 
    USERDEFINED, 
    NOTDEFINED}
