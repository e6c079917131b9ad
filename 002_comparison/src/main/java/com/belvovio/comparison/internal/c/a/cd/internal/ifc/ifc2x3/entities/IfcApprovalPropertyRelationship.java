/*
 * An empty standalone class that implements IfcEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcApprovalPropertyRelationship implements IfcEntity
{
}
