/*
 * Keeps a cursor over a range, created on the first advance call, and moves it one step per call.
 * Stepping stops once the range is unset, empty or its end is reached. reset drops the cursor, so
 * the next advance starts over from a copy of the range start.
 */
package com.belvovio.comparison.internal.fields2;

final class CursorHolder
{
	private Range range;
	private NodePosition cursor;
	CursorHolder(Range range)
	{
		this.range = range;
	}
	final boolean advance(boolean isMoved)
	{
		if (this.range.isUnset() || this.range.isEmpty())
		{
		    return false;
		}
		if (this.cursor == null)
		{
		    this.cursor = this.range.getStart().copy();
		    if (range.startsMidNode())
		        return true;
		}
		if (this.isAtEnd())
		{
		    return false;
		}
		boolean moved = this.cursor.move(null, true, true, true, !isMoved, true);
		// Takes one more step when the cursor asks for a retry, unless it has already reached the
		// end.
		if (moved && !this.isAtEnd() && this.cursor.needsRetry())
		{
		    moved = this.cursor.move(null, true, true, true, !isMoved, true);
		}
		if (!moved)
		{
		    return false;
		}
		if (!this.isAtEnd())
		{
		    return true;
		}
		// At the end, a step still counts only if it lands on the start of a composite node.
		return this.cursor.atStart() && this.cursor.getNode().isComposite();
	}
	final void reset()
	{
		this.cursor = null;
	}
	private boolean isAtEnd()
	{
		return this.range.getEnd().reaches(this.cursor);
	}
	final NodePosition getCursor()
	{
		return this.cursor;
	}
}
