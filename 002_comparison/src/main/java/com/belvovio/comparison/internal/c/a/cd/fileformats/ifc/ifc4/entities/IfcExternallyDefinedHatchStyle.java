package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/** 
 A hatch style defined by referencing an external source.
*/
public class IfcExternallyDefinedHatchStyle extends IfcExternalReference
{
}
