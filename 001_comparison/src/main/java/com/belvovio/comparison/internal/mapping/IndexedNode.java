package com.belvovio.comparison.internal.mapping;

/**
 * Extends base nodes with position tracking capabilities.
 */
public class IndexedNode extends BaseNode
{
	/**
	 * Defaults to 0, and the setter applies no bound.
	 */
	private int index;
	/**
	 * Position coordinate within parent hierarchy.
	 * 
	 * @return The positional index
	 */
	final int getIndex() {
		return this.index;
	}
	/**
	 * Sets the position coordinate within parent hierarchy.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The positional index
	 */
	final void setIndex(int value) {
		this.index = value;
	}

}
