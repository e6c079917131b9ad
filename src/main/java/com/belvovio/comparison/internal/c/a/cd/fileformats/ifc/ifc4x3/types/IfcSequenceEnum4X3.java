package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSequenceEnum
 *
 * The enumeration type IfcSequenceEnum provides an indication about the type of relationship between scheduled
 * processes.
 */
public enum IfcSequenceEnum4X3 {
    /**
     * Each name links one end of the first process to one end of the next.
     */
    FINISH_FINISH,
    FINISH_START,
    START_FINISH,
    START_START,
    /**
     * User-defined sequence type.
     */
    USERDEFINED,
    NOTDEFINED,
}
