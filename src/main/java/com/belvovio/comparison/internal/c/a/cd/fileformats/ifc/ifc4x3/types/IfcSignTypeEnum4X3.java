package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSignTypeEnum
 *
 * Types of sign.
 */
public enum IfcSignTypeEnum4X3 {
    /**
     * The Sign is a Marker.
     */
    MARKER,
    /**
     * The Sign is a MIRROR.
     */
    MIRROR,
    /**
     * The Sign is a pictorial.
     */
    PICTORAL,
    /**
     * The Sign is a user defined type.
     */
    USERDEFINED,
    /**
     * The Sign is not defined
     */
    NOTDEFINED,
}
