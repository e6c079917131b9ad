/*
 * Six external spatial element kinds; name() returns these spellings verbatim, underscores
 * included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcExternalSpatialElementTypeEnum4X3 {
    EXTERNAL,
    EXTERNAL_EARTH,
    EXTERNAL_FIRE,
    EXTERNAL_WATER,
    USERDEFINED,
    NOTDEFINED

}
