/*
 * Four pairings of START and FINISH ends, plus NOTDEFINED and no USERDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcSequenceEnum {
    START_START,
    START_FINISH,
    FINISH_START,
    FINISH_FINISH,
    NOTDEFINED,
}
