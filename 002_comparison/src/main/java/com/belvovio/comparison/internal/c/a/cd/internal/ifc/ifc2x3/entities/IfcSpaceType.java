package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * An IfcSpaceType is a type definition which defines common property values that are shared by all spaces of this type (in addition to those predefined attributes in its supertypes, resp. which are also available at type level).
 */
public class IfcSpaceType extends IfcSpatialStructureElementType
    implements IfcEntity
{
}
