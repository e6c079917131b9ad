/*
 * Lists the kinds of object, from PRODUCT through PROJECT, and ends with NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcObjectTypeEnum4 {
    PRODUCT,
    PROCESS,
    CONTROL,
    RESOURCE,
    ACTOR,
    GROUP,
    PROJECT,
    NOTDEFINED
}
