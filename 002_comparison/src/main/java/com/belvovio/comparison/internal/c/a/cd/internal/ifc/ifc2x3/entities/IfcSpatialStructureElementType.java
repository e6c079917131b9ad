/*
 * Abstract subclass of IfcElementType that adds no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

public abstract class IfcSpatialStructureElementType extends IfcElementType
    implements IfcEntity
{
}
