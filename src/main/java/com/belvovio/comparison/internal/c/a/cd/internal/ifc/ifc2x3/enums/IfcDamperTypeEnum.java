/*
 * Fixed set of damper kinds, covering control, fire, smoke, backdraft, relief, blast, gravity,
 * balancing and fume hood exhaust, then USERDEFINED and NOTDEFINED, with ordinals following this
 * order.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcDamperTypeEnum {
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
