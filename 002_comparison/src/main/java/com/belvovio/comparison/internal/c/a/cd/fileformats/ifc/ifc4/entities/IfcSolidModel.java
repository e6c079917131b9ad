/*
 * Ties IfcGeometricRepresentationItem to the IIfcSolidModel interface without adding any members.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.framework.model.IIfcSolidModel;

public class IfcSolidModel extends IfcGeometricRepresentationItem implements IIfcSolidModel {
}
