/*
 * Base for point geometry items; it adds only the IfcItemMarker interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcItemMarker;

public class IfcPoint4 extends IfcGeometricRepresentationItem4 implements IfcItemMarker {
}
