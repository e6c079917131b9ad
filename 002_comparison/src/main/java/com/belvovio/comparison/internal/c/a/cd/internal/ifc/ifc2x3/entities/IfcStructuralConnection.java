package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

/**
 * A structural connection is a special type of connection. It represents a special kind of connection where the connectivity or stiffness of a connection between two structural items can be established. Special components are in place in the real world to establish this connection and their stiffness may be important to fully model structural response. The representation may involve either a single or multiple keyed connection.
 */
public abstract class IfcStructuralConnection extends IfcStructuralItem
    implements IfcEntity
{
}
