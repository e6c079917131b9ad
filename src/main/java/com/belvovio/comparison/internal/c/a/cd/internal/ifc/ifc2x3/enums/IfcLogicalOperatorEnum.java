/*
 * Two logical operators, LOGICALAND and LOGICALOR, as plain constants without fields.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcLogicalOperatorEnum {
    LOGICALAND,
    LOGICALOR,
}
