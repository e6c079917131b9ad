package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Represents a set of forces with contributions like warping moment, bi - moment or shear force, etc. It can only be related in the correct manner to a single degree of freedom structural point connection, curve or surface connection. Component values can only be null if values are specified in IfcConnectionPointGeometry, IfcConnectionCurveGeometry, IfcConnectionPixelGeometry, IfcConnectionSurfaceGeometry.
 */
public class IfcStructuralLoadSingleForceWarping extends IfcStructuralLoadSingleForce
    implements IfcEntity
{
}
