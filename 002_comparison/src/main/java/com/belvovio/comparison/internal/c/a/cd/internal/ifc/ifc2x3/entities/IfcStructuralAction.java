package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A structural action represents loading conditions acting on a structural item to cause reactions within that item. It is termed action rather than load to avoid confusion with the term loading that represents a special type of load.
 */
public abstract class IfcStructuralAction extends IfcStructuralActivity
    implements IfcEntity
{
}
