/*
 * Lists change action states, with NOTDEFINED but no USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcChangeActionEnum4
{
    NOCHANGE,
    MODIFIED,
    ADDED,
    DELETED,
    NOTDEFINED
}
