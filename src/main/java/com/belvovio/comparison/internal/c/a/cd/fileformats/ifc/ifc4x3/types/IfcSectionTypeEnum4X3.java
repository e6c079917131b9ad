package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSectionTypeEnum
 *
 * The enumeration type IfcSectionTypeEnum defines how a section varies between successive positions.
 */
public enum IfcSectionTypeEnum4X3 {

    /**
     * The section can vary between successive positions.
     */
    TAPERED,
    /**
     * The section is constant between successive positions.
     */
    UNIFORM,
}
