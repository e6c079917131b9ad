/*
 * Abstract base for structured tessellated items; it only passes the name to its parent.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

/**
 * Step Tessellation structured item.
 * 
 */
public abstract class StepTessellatedStructuredItem extends StepTessellatedItem
{
	
	public StepTessellatedStructuredItem(String name)
	{
		super(name);
	}
}
