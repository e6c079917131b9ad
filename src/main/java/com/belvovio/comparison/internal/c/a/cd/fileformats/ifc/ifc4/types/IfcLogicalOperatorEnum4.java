/*
 * Lists the logical operators; ordinal() follows declaration order, so inserting constants shifts
 * the later ones.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

public enum IfcLogicalOperatorEnum4
{
    LOGICALAND,
    LOGICALOR,
    LOGICALXOR,
    LOGICALNOTAND,
    LOGICALNOTOR
}
