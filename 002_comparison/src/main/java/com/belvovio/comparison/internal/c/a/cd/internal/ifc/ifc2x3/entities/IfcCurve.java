/*
 * Abstract entity type extending IfcGeometricRepresentationItem that declares no fields or methods
 * itself.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public abstract class IfcCurve extends IfcGeometricRepresentationItem implements
        IfcEntity {


}
