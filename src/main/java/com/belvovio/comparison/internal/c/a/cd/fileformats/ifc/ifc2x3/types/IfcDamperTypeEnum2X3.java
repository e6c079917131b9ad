/*
 * Thirteen constants, with USERDEFINED and NOTDEFINED last; ordinal() and compareTo follow
 * declaration order, so CONTROLDAMPER is 0 and NOTDEFINED is 12.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcDamperTypeEnum2X3 {
    CONTROLDAMPER,
    FIREDAMPER,
    SMOKEDAMPER,
    FIRESMOKEDAMPER,
    BACKDRAFTDAMPER,
    RELIEFDAMPER,
    BLASTDAMPER,
    GRAVITYDAMPER,
    GRAVITYRELIEFDAMPER,
    BALANCINGDAMPER,
    FUMEHOODEXHAUST,
    USERDEFINED,
    NOTDEFINED
}
