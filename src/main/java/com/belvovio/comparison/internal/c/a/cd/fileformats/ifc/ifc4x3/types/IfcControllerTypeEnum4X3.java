/*
 * Lists controller kinds as constants, ending with USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcControllerTypeEnum4X3 {
    FLOATING, MULTIPOSITION, PROGRAMMABLE, PROPORTIONAL, TWOPOSITION, USERDEFINED, NOTDEFINED;
}
