/*
 * Declares IfcZone as an empty IfcGroup subclass implementing IfcEntity.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.internal.model.IfcEntity;

public class IfcZone extends IfcGroup implements IfcEntity
{

}
