package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcEntityBase;

/**
* IFC 4x3 Entity This entity defines the geometry of the location of a connection. The relationship between two elements is established by the application of this geometry to the IfcRelConnectsElements objectified relationship.
*/
public abstract class IfcConnectionGeometry4X3 extends IfcEntityBase
{
}
