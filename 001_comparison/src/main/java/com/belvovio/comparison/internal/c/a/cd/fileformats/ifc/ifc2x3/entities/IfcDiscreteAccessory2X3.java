package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDiscreteAccessory(public)
 * 
 */
public class IfcDiscreteAccessory2X3 extends IfcElementComponent2X3
{
}
