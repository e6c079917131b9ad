/*
 * Abstract connected face set type that adds no state of its own to its parent.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.stp.items;

/** 
 Defines a connected face set.
*/
public abstract class StepConnectedFaceSet extends StepTopologicalRepresentationItem
{
	/**
	 * Only subclasses can call this; stringValue is passed unchanged to the parent.
	 */
	protected StepConnectedFaceSet(String stringValue)
	{
		super(stringValue);
	}
}
