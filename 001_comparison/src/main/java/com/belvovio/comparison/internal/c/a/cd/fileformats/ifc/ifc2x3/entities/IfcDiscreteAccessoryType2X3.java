package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/**
 * Entity class: IfcDiscreteAccessoryType(public)
 * 
 */
public class IfcDiscreteAccessoryType2X3 extends IfcElementComponentType2X3
{
}
