/*
 * Declares IfcWorkControl abstract over IfcControl, so only its subclasses, such as IfcWorkPlan,
 * can be instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.internal.model.IfcEntity;

public abstract class IfcWorkControl extends IfcControl implements IfcEntity
{
}
