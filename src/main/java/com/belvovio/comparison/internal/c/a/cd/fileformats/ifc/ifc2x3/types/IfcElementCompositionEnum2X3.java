/*
 * Three composition levels; declaration order fixes each ordinal() and the values() order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcElementCompositionEnum2X3 {
    COMPLEX,
    ELEMENT,
    PARTIAL
}
