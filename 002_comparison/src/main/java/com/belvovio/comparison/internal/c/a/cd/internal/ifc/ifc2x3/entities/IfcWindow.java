/*
 * Makes IfcWindow an IfcBuildingElement subclass that implements IfcEntity and declares nothing
 * else.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.internal.model.IfcEntity;

public class IfcWindow extends IfcBuildingElement implements IfcEntity
{

}
