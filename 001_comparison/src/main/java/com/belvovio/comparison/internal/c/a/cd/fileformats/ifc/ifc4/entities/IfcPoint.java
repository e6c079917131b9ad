/*
 * Declares no members of its own and only joins IfcGeometricRepresentationItem to the PointAccess
 * interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.PointAccess;

public class IfcPoint extends IfcGeometricRepresentationItem implements PointAccess
{
}
