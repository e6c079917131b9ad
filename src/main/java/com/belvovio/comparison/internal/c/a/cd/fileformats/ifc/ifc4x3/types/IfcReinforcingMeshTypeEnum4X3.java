package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcReinforcingMeshTypeEnum
 *
 * Types of reinforcing mesh.
 */
public enum IfcReinforcingMeshTypeEnum4X3 {
    /**
     * User-defined description of the reinforcing mesh.
     */
    USERDEFINED,
    /**
     * Description of the reinforcing mesh is undefined.
     */
    NOTDEFINED,
}
