package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * 
 * A representation made up of styled items.
 * 
 */
public class IfcStyledRepresentation extends IfcStyleModel
{
}
