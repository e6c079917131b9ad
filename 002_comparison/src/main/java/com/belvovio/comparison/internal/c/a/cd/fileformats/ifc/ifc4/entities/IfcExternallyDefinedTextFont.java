package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

/** 
 The IfcExternallyDefinedTextFont is a link to an externally stored font.
*/
public class IfcExternallyDefinedTextFont extends IfcExternalReference
{
}
