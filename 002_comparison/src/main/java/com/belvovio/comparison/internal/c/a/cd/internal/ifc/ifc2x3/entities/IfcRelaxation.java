/*
 * Entity type with no members that only implements IfcEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public class IfcRelaxation implements IfcEntity
{
}
