package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * IfcGroup2X3 subtype that declares no fields or methods.
 */
public class IfcZone2X3 extends IfcGroup2X3
{
}
