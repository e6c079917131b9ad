/*
 * Three-value set of element composition levels: COMPLEX, ELEMENT or PARTIAL, with no undefined
 * option.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.enums;

public enum IfcElementCompositionEnum {
    COMPLEX,
    ELEMENT,
    PARTIAL
}
