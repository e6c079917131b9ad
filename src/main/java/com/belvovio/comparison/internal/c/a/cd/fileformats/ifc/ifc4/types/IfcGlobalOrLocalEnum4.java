/*
 * Two-valued choice between global and local coordinates, with no undefined constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcGlobalOrLocalEnum4 { 
    GLOBAL_COORDS, 
    LOCAL_COORDS}
