package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/** 
 Base for external spatial structure elements.
*/
public abstract class IfcExternalSpatialStructureElement extends IfcSpatialElement
{
}
