package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/** 
 A definition of a rendering surface style by referencing to an external source.
*/
public class IfcExternallyDefinedSurfaceStyle extends IfcExternalReference
{
}
