/*
 * Six constants with no NOTDEFINED; ordinal() follows declaration order, so NOCHANGE is 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcChangeActionEnum2X3 {
    NOCHANGE,
    MODIFIED,
    ADDED,
    DELETED,
    MODIFIEDADDED,
    MODIFIEDDELETED
}
