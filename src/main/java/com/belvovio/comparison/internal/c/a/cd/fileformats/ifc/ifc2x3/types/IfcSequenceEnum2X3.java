/*
 * The four start and finish pairings plus NOTDEFINED, declared as plain enum constants.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

/**
 * Represent of IfcSequenceEnum
 */
public enum IfcSequenceEnum2X3 {

    START_START,
    START_FINISH,
    FINISH_START,
    FINISH_FINISH,
    NOTDEFINED
}
