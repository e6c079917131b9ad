package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 Time difference to coordinated universal time for a local time zone.
 
*/
public class IfcCoordinatedUniversalTimeOffset implements b
{
}
