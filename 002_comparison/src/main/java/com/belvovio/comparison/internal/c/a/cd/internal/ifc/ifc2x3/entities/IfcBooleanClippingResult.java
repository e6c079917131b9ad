package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

/**
 * Draws and behaves as IfcBooleanResult; it declares no attributes of its own.
 */
public class IfcBooleanClippingResult extends IfcBooleanResult implements IfcEntity {
    // This type inherit all parent properties and methods
}
