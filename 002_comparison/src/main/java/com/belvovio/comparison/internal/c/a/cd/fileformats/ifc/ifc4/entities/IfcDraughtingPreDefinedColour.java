/*
 * Declares a subtype of IfcPreDefinedColour with no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcDraughtingPreDefinedColour extends IfcPreDefinedColour {
}
