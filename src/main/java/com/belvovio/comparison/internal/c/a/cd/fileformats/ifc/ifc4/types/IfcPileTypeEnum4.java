/*
 * Mixes installation methods and load behaviours for piles, then USERDEFINED and NOTDEFINED.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcPileTypeEnum4 {
    BORED,
    DRIVEN,
    JETGROUTING,
    COHESION,
    FRICTION,
    SUPPORT,
    USERDEFINED,
    NOTDEFINED
}
