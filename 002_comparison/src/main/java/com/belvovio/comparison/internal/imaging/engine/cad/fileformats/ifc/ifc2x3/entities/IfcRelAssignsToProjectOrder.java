package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

/**
*
* Assignment of objects to a project order.
*
*/
public class IfcRelAssignsToProjectOrder extends IfcRelAssignsToControl
{
}
