package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * 
 * Base class for style representations.
 * 
 */
public abstract class IfcStyleModel extends IfcRepresentation
{
}
