/*
 * A single-constant enum: NULL is its only value, so its ordinal() is always 0.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcNullStyle4
{
    NULL
}
