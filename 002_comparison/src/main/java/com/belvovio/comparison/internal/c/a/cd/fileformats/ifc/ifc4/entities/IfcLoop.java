/*
 * Declares an empty loop type under the topological representation items, implementing IIfcLoop.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.IIfcLoop;

public class IfcLoop
extends IfcTopologicalRepresentationItem
implements IIfcLoop {
}
