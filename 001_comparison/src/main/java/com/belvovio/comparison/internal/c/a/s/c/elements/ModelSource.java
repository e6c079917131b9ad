package com.belvovio.comparison.internal.c.a.s.c.elements;

/**
 * Implemented by types that supply a DataLabels2 content root.
 */
public abstract interface ModelSource
{
	public abstract DataLabels2 getContentRoot();
}
