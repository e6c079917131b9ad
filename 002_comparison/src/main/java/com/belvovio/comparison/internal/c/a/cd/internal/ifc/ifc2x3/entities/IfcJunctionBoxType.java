/*
 * Entity type with no members of its own, inheriting everything from IfcFlowFittingType.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.lib.vendor.cad.internal.model.IfcEntity;

public class IfcJunctionBoxType extends IfcFlowFittingType implements IfcEntity
{
}
