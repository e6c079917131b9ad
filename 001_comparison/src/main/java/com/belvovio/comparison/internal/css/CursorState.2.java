package com.belvovio.comparison.internal.css;

/**
 * Steps a cursor through a node's content from its start to its end position.
 */
final class CursorState implements Cloneable
{
	/**
	 * The cursor, created on the first advance.
	 */
	private Options cursor;

	/**
	 * The node whose content is walked.
	 */
	private ChartNode options;

	/**
	 * The listener handed to the cursor.
	 */
	private Options.Listener listener;

	/**
	 * Initializes a new instance of the CursorState class.
	 * @param options The node whose content is walked.
	 * @param listener The listener, or null for the default one.
	 */
	CursorState(ChartNode options, Options.Listener listener)
	{
		this.options = options;
		this.listener = (listener != null) ? listener : new DomLinkMap();
	}

	/**
	 * Advance the cursor to the next iteration.
	 *
	 * @param empty not used.
	 *
	 * @return whether the cursor moved.
	 */
	final boolean tryAdvance(boolean empty)
	{
		// Hidden or deleted nodes never advance.
		if ((options.isHidden() || options.isDeleted()))
		{
			return false;
		}

		if (cursor == null)
		{
			// The first call creates the cursor at the node start. For start-only nodes that alone
			// counts as a move.
			cursor = new Options(options.getStart().getNode(), options.getStart().getRoot(), listener);
			if (options.isStartOnly())
			{
				return true;
			}
		}

		if (isAtEnd())
		{
			return false;
		}

		// At most one skippable position is stepped over per call.
		boolean nextOk = cursor.moveNext(null, true, true, true, false, true);
		if (nextOk && !(isAtEnd()))
		{
			if (cursor.isSkippable())
			{
				nextOk = cursor.moveNext(null, true, true, true, false, true);
			}
		}

		if (!(nextOk))
		{
			return false;
		}

		if (!(isAtEnd()))
		{
			return true;
		}

		// Reaching the end counts as a move only at a boundary on the last node.
		return cursor.isAtBoundary() && cursor.getNode().isLast();
	}

	/**
	 * Gets the cursor over the content.
	 *
	 * @return Options.
	 */
	final Options getCursor()
	{
		return cursor;
	}

	/**
	 * Clones this instance.
	 *
	 * @return CursorState.
	 */
	final CursorState copy()
	{
		// The clone shares the node and listener. Only the cursor is copied, so copies advance
		// independently.
		CursorState copy = (CursorState)memberwiseClone();
		if (cursor != null)
		{
			copy.cursor = cursor.copy();
		}

		return copy;
	}

	/**
	 * Checks if the cursor has reached the end position of the node.
	 */
	private boolean isAtEnd()
	{
		// Only valid after the cursor exists. tryAdvance calls it after creation.
		return options.getEnd().isSamePosition(cursor);
	}

	private Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
