/*
 * Lists damper kinds as constants, with USERDEFINED and NOTDEFINED after the specific kinds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcDamperTypeEnum4X3 {
    /**
     * Constant names are what name() and valueOf use, so renaming one changes the text it maps to
     * and from.
     */
    BACKDRAFTDAMPER, BALANCINGDAMPER, BLASTDAMPER, CONTROLDAMPER, FIREDAMPER, FIRESMOKEDAMPER, FUMEHOODEXHAUST, GRAVITYDAMPER, GRAVITYRELIEFDAMPER, RELIEFDAMPER, SMOKEDAMPER, USERDEFINED, NOTDEFINED;
}
