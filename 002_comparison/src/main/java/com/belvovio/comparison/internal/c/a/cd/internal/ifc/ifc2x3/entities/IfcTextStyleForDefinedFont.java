package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ifcbase.IfcEntity;

/** 
 <summary>
 Text Style Font Models: An IfcTextFontResource represents the textual characteristics specific to a named font.
 Resource describes a text font by name and provides a location within a library (file system) that defines the exact formatting characteristics, line widths and glyphs used to display data values.
 NOTE  A text font may consist of multiple fonts, which are referenced according the font rules of the underlying font library. A complex font consists for example of a font for Latin characters, Asian characters, etc.
 </summary>
*/

public class IfcTextStyleForDefinedFont implements IfcEntity
{
}
