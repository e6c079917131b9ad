package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/// <summary>
/// Class definition representing IfcReinforcingElementType
/// </summary>
abstract public class IfcReinforcingElementType extends IfcElementComponentType {
}
