package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcRoadTypeEnum
 *
 * The enumeration type IfcRoadTypeEnum defines the road types.
 */
public enum IfcRoadTypeEnum4X3 {
    /**
     * User-defined description of the road type.
     */
    USERDEFINED,
    /**
     * Description of the road type is undefined.
     */
    NOTDEFINED,
}
