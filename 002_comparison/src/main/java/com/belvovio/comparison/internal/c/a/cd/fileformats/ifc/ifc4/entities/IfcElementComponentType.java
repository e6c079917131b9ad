package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * The abstract class for instances of IfcElementComponentType.
 */
public abstract class IfcElementComponentType extends IfcElementType
{
}
