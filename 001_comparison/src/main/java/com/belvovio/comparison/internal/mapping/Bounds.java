package com.belvovio.comparison.internal.mapping;

/**
 * Represents bounding region for document elements.
 */
class Bounds extends TopologyRasterizer
	implements AccessorAnnotation
{
	/**
	 * Only left has public accessors; top, right and bottom are package-private.
	 */
	private int left;
	/**
	 * Left coordinate of the bounding region.
	 * 
	 * @return The left coordinate
	 */
	public final int getLeft() {
		return this.left;
	}
	/**
	 * Sets the left coordinate of the bounding region.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The left coordinate
	 */
	public final void setLeft(int value) {
		this.left = value;
	}

	private int top;
	/**
	 * Top coordinate of the bounding region.
	 * 
	 * @return The top coordinate
	 */
	final int getTop() {
		return this.top;
	}
	/**
	 * Sets the top coordinate of the bounding region.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The top coordinate
	 */
	final void setTop(int value) {
		this.top = value;
	}

	/**
	 * The setters store any value, so right may be less than left and bottom less than top;
	 * nothing here orders the edges.
	 */
	private int right;
	/**
	 * Right coordinate of the bounding region.
	 * 
	 * @return The right coordinate
	 */
	final int getRight() {
		return this.right;
	}
	/**
	 * Sets the right coordinate of the bounding region.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The right coordinate
	 */
	final void setRight(int value) {
		this.right = value;
	}

	private int bottom;
	/**
	 * Bottom coordinate of the bounding region.
	 * 
	 * @return The bottom coordinate
	 */
	final int getBottom() {
		return this.bottom;
	}
	/**
	 * Sets the bottom coordinate of the bounding region.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The bottom coordinate
	 */
	final void setBottom(int value) {
		this.bottom = value;
	}

}
