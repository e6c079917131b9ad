/*
 * Declares a geometric representation item whose only addition is the SolidModelSelect interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

public class IfcSolidModel extends IfcGeometricRepresentationItem implements com.belvovio.comparison.internal.shaded.libs.cad.common.schema.SolidModelSelect
{
}
