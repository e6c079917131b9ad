/*
 * An abstract class with no members under IfcSurface; only its concrete subclasses can be
 * instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public abstract class IfcBoundedSurface extends IfcSurface {
}
