package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 Text Style Font Model: An IfcTextStyle resource describes the textual characteristics as a combination of shading (colour, backgrond), font, text transformation characteristics, and the text box model. Quite simply, the post box is the rectangle within which the text appears.
 Text Style describes a set of values used to display data values. Whereas other style entities are either rendering or shading styles, text styles encapsulate both.
 </summary>
*/

public class IfcTextStyleWithBoxCharacteristics implements IfcEntity
{
}
