/*
 * Fixes six constants whose declared order sets ordinal(): LEFT is 0 and NOTDEFINED is 5.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

public enum IfcWindowPanelPositionEnum2X3
{ 
	LEFT,
	MIDDLE,
	RIGHT,
	BOTTOM,
	TOP,
	NOTDEFINED;
}
