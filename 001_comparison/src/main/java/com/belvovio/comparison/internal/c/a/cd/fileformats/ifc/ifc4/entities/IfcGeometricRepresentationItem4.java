/*
 * Adds no members to IfcRepresentationItem4. It marks itself and every subclass, such as
 * IfcGeometricSet4, as an IfcTypedEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcTypedEntity;

public class IfcGeometricRepresentationItem4 extends IfcRepresentationItem4 implements IfcTypedEntity
{

}
