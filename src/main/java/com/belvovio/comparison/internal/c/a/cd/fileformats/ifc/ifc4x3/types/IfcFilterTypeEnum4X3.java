/*
 * Eight filter kinds; valueOf needs the exact upper-case spelling and throws
 * IllegalArgumentException for any other name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFilterTypeEnum4X3 {
    AIRPARTICLEFILTER,
    COMPRESSEDAIRFILTER,
    ODORFILTER,
    OILFILTER,
    STRAINER,
    WATERFILTER,
    USERDEFINED,
    NOTDEFINED
}
