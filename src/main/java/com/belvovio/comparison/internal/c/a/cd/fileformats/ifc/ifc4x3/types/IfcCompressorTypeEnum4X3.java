/*
 * Lists compressor kinds as enum constants, ending with USERDEFINED and NOTDEFINED after the
 * specific kinds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcCompressorTypeEnum4X3 {
    /**
     * ordinal() and compareTo follow this declaration order, so inserting a constant shifts every
     * ordinal after it.
     */
    BOOSTER, DYNAMIC, HERMETIC, OPENTYPE, RECIPROCATING, ROLLINGPISTON, ROTARY, ROTARYVANE, SCROLL, SEMIHERMETIC, SINGLESCREW, SINGLESTAGE, TROCHOIDAL, TWINSCREW, WELDEDSHELLHERMETIC, USERDEFINED, NOTDEFINED;
}
