package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/**
 * The abstract class for instances of the IfcElementComponent abstract entity.
 */
public abstract class IfcElementComponent extends IfcElement
{
}
