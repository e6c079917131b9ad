/*
 * Start and finish pairings, then the USERDEFINED and NOTDEFINED fallbacks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcSequenceEnum4 {
    START_START,
    START_FINISH,
    FINISH_START,
    FINISH_FINISH,
    USERDEFINED,
    NOTDEFINED
}
