/*
 * Marker subclass of IfcFlowTerminalType that adds no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.thirdparty.vendor.cad.internal.model.IfcEntity;

public class IfcStackTerminalType extends IfcFlowTerminalType
    implements IfcEntity
{
}
