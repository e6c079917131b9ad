/*
 * Fixed set of duct silencer shapes: flat oval, rectangular or round, plus USERDEFINED and
 * NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDuctSilencerTypeEnum {
    FLATOVAL,
    RECTANGULAR,
    ROUND,
    USERDEFINED,
    NOTDEFINED
}
