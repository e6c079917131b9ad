/*
 * Declares an empty abstract type under IfcEntity; IfcConnectionCurveGeometry extends it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcEntity;

public abstract class IfcConnectionGeometry extends IfcEntity
{
}
