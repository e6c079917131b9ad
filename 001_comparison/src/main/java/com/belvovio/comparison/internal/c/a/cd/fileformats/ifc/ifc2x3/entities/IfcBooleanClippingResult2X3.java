/*
 * A boolean result subtype that adds no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

public class IfcBooleanClippingResult2X3 extends IfcBooleanResult2X3 {
}
