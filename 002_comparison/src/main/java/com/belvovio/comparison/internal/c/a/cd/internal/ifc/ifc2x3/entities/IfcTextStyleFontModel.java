/*
 * IfcPreDefinedTextFont subtype with no members, marked as an IfcEntity for the model.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;

public class IfcTextStyleFontModel extends IfcPreDefinedTextFont implements IfcEntity
{

}
