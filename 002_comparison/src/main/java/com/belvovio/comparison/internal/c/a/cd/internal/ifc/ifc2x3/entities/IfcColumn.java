package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 A column is a vertical, or nearly vertical, structural member designed to transmit axial forces.
 
*/
public class IfcColumn extends IfcBuildingElement implements b
{
}
