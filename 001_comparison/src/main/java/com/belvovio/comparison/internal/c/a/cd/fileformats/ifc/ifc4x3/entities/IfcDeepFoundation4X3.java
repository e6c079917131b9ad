/*
 * Adds no members of its own; all state and behaviour come from the built-element superclass.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

public class IfcDeepFoundation4X3 extends IfcBuiltElement4X3 {
}
