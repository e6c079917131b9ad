/*
 * Chooses between PROJECTED_LENGTH and TRUE_LENGTH; no other constant exists.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcProjectedOrTrueLengthEnum4 {
    PROJECTED_LENGTH,
    TRUE_LENGTH
}
