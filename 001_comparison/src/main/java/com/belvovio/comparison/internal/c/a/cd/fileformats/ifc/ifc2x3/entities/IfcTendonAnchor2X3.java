package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

/// <summary>
/// A tendon anchor defines the portion of a prestressing tendon, at the location of the tendon end.<br/>
/// Applications:<br/>
/// - representation of anchors at prestressed concrete members<br/>
/// </summary>
public class IfcTendonAnchor2X3 extends IfcReinforcingElement2X3
{
}
