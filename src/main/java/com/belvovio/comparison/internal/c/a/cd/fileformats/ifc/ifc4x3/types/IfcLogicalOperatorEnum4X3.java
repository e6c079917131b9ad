/*
 * Five logical operator constants with no NOTDEFINED, so valueOf rejects any other name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

public enum IfcLogicalOperatorEnum4X3
{
    LOGICALAND,
    LOGICALNOTAND,
    LOGICALNOTOR,
    LOGICALOR,
    LOGICALXOR
}
