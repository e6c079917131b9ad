/*
 * Makes IfcWorkPlan a concrete, memberless subclass of the abstract IfcWorkControl.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.internal.model.IfcEntity;

public class IfcWorkPlan extends IfcWorkControl implements IfcEntity
{

}
