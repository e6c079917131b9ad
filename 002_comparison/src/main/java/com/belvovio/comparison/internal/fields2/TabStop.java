/*
 * Holds one tab stop's position, alignment and leader, fixed at construction. A stop is either
 * copied from a ParagraphFormat3 entry or is a placeholder at a default spacing with alignment and
 * leader 0, which writeTabStop treats as having no round-trip information.
 */
package com.belvovio.comparison.internal.fields2;

class TabStop
{
	private int alignment;
	private double position;
	private int leader;
	private boolean placeholder;

	TabStop(ParagraphFormat3 o)
	{
		this.position = o.getPosition();
		this.alignment = o.getAlignment();
		this.leader = o.getLeader();
		placeholder = false;
	}

	TabStop(double defaultSpacing)
	{
		this.position = defaultSpacing;
		this.alignment = 0;
		this.leader = 0;
		placeholder = true;
	}

	final int getAlignment()
	{
		return this.alignment;
	}

	final double getPosition()
	{
		return this.position;
	}

	final int getLeader()
	{
		return this.leader;
	}

	final boolean isPlaceholder()
	{
		return placeholder;
	}
}
