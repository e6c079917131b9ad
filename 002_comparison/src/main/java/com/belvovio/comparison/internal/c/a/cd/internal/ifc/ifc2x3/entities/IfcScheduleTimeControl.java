/*
 * Control subtype that adds no members or drawing of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;

public class IfcScheduleTimeControl extends IfcControl implements IfcEntity
{
}
