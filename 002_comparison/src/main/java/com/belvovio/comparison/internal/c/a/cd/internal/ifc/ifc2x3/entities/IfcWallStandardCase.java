/*
 * Makes IfcWallStandardCase a memberless IfcWall subclass, restating the IfcEntity interface it
 * inherits.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.internal.model.IfcEntity;

public class IfcWallStandardCase extends IfcWall implements IfcEntity
{
}
