/*
 * Concrete IfcWorkControl2X3 subtype that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

public class IfcWorkPlan2X3 extends IfcWorkControl2X3
{
}
