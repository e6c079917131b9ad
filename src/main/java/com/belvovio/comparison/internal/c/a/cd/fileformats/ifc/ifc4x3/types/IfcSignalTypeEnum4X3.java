package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

/**
 * IfcSignalTypeEnum
 *
 * Types of signal.
 */
public enum IfcSignalTypeEnum4X3 {
    /**
     * The Signal is an audio signal.
     */
    AUDIO,
    /**
     * The Signal is a mixed visual and audio signal.
     */
    MIXED,
    /**
     * The Signal is a visual signal.
     */
    VISUAL,
    /**
     * The Signal is user defined.
     */
    USERDEFINED,
    /**
     * The Signal is not defined.
     */
    NOTDEFINED,
}
