package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.IPreDefinedTextFont;

/** 
 Predefined text font, identified by name. 
*/
public class IfcPreDefinedTextFont extends IfcPreDefinedItem implements IPreDefinedTextFont
{
	
}
