/*
 * Declares a library context that adds no members beyond those of IfcContext.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcProjectLibrary extends IfcContext {
}
