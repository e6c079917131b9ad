package com.belvovio.comparison.internal.mapping;

/**
 * Represents non-rectangular geometric regions.
 */
class Polygon extends BaseNode
{
	private Vector3[] cells;
	/**
	 * Internal coordinate storage.
	 * 
	 * @return The coordinate array
	 */
	final Vector3[] getCells() {
		return this.cells;
	}
	/**
	 * Sets the internal coordinate storage.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The coordinate array
	 */
	final void setCells(Vector3[] value) {
		this.cells = value;
	}

	/**
	 * The count is stored apart from cells, and nothing here checks it against cells.length.
	 */
	private int count;
	/**
	 * Serialized coordinate pairs count.
	 * 
	 * @return The coordinate pairs count
	 */
	final int getCount() {
		return this.count;
	}
	/**
	 * Sets the serialized coordinate pairs count.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The coordinate pairs count
	 */
	final void setCount(int value) {
		this.count = value;
	}

}
