package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * IfcCenterLineProfileDef define an open profile with thickness.
 */
public class IfcCenterLineProfileDef extends IfcArbitraryOpenProfileDef implements IfcEntity {
    // This type inherit all parent properties and methods
}
