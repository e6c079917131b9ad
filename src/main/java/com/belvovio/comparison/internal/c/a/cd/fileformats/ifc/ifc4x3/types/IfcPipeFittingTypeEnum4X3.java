package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 IfcPipeFittingTypeEnum4X3
 Predefined types of a pipe fitting.
 */
public enum IfcPipeFittingTypeEnum4X3 {
    /**
     * Renaming a constant changes the name() and valueOf() lookups of its IFC literal.
     */
    BEND,
    CONNECTOR,
    ENTRY,
    EXIT,
    JUNCTION,
    OBSTRUCTION,
    TRANSITION,
    USERDEFINED,
    NOTDEFINED
}
