package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * Groups structural actions acting on a structural item in order to serve a common purpose.
 */
public class IfcStructuralLoadGroup extends IfcGroup
    implements IfcEntity
{
}
