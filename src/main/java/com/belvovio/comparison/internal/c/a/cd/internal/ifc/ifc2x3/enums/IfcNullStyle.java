/*
 * Single-constant enum; NULL is its one value, usable wherever an IfcNullStyle is required.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcNullStyle {
    NULL,
}
