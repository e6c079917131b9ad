/*
 * Two section kinds, uniform and tapered, declared as enum constants without fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSectionTypeEnum
 */
public enum IfcSectionTypeEnum2X3 {

    UNIFORM,
    TAPERED
}
