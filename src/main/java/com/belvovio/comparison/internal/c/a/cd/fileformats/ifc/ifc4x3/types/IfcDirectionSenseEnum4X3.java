package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * Enumeration of 'IfcDirectionSenseEnum'.
 **/
public enum IfcDirectionSenseEnum4X3 {
    /**
     * Direction is pointing in negative order of the coordinate axes.
     **/
    NEGATIVE, /**
     * Direction is pointing in positive order of the coordinate axes.
     **/
    POSITIVE
}
