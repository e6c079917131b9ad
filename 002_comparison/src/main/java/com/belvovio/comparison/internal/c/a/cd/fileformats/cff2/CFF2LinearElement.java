/*
 * Adds a line width and a dash count to geometry elements.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cff2;

/// Abstract figure
public abstract class CFF2LinearElement extends CFF2GeometryElement
{
	public float lineWidth;

	public int dashCount;

	
}
