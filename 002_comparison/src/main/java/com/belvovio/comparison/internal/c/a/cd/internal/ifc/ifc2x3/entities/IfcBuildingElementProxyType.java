package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * To define the IfcBuildingElementProxyType by grouping properties which are
 * common to the occurrences (IfcBuildingElementProxy) of that type as well as
 * the declaration of the type itself.
 */
public class IfcBuildingElementProxyType extends IfcBuildingElementType implements IfcEntity {
    // This type inherit all parent properties and methods
}
