/*
 * Seven footing kinds; names such as PAD_FOOTING keep their underscores in name().
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcFootingTypeEnum4X3 {
    CAISSON_FOUNDATION,
    FOOTING_BEAM,
    PAD_FOOTING,
    PILE_CAP,
    STRIP_FOOTING,
    USERDEFINED,
    NOTDEFINED

}
