/*
 * Adds no members of its own; all state and behaviour come from the built-element type superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcDeepFoundationType4X3 extends IfcBuiltElementType4X3 {
}
