package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 For description of connection points or connection lines with an additional eccentricity.
 
*/
public class IfcConnectionPointEccentricity extends IfcConnectionPointGeometry implements b
{
}
