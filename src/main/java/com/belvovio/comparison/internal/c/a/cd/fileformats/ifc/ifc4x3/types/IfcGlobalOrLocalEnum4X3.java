/*
 * Only two coordinate choices, with no USERDEFINED or NOTDEFINED constant.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcGlobalOrLocalEnum4X3 {

    GLOBAL_COORDS,
    LOCAL_COORDS
}
