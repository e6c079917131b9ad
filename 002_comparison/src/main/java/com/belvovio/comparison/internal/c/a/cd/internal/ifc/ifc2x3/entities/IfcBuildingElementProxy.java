package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * IfcBuildingElementProxy represents any building element whose exact
 * classification is either unknown or difficult to determine. The proxy is
 * used instead of IfcBuildingElement.
 */
public class IfcBuildingElementProxy extends IfcBuildingElement implements IfcEntity {
    // This type inherit all parent properties and methods
}
