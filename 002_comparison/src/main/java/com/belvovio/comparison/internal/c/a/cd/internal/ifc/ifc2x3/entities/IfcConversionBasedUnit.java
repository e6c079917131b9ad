package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ha.b;

/** 
 Conversion based units represent units that are functionally related to SI units.
 
*/
public class IfcConversionBasedUnit extends IfcNamedUnit implements b
{
}
