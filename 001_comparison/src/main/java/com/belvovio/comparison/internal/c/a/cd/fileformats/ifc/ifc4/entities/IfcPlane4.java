/*
 * Marks an elementary surface as a plane and adds no fields or behaviour.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcPlane4 extends IfcElementarySurface4 {
}
