package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 Text Style Font Model: An IfcTextStyle resource describes the textual characteristics as a combination of shading (colour, backgrond), font and text transformation characteristics.
 Text Style describes a set of values used to display data values. Whereas other style entities are either rendering or shading styles, text styles encapsulate both.
 </summary>
*/

public class IfcTextStyleTextModel implements IfcEntity
{
}
