package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * This class is relating to objects representing functional structural units, terminals or ports that group items for the purpose of a structural representation. It is an enhanced product, able to hold structural member system information, and gets related to physical elements via assignment objects.
 */
public abstract class IfcStructuralItem extends IfcProduct
    implements IfcEntity
{
}
