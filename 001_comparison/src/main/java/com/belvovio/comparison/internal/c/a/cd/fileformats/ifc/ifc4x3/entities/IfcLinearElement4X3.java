/*
 * Declares nothing, so it behaves exactly as IfcProduct4X3 under a distinct type name.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcLinearElement4X3 extends IfcProduct4X3 {
}
