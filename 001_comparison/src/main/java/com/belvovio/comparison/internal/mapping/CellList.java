package com.belvovio.comparison.internal.mapping;

/**
 * Represents data containers within a row structure.
 */
public class CellList extends BaseNode
{
	/**
	 * The array is stored and returned without copying and is null until set.
	 */
	private Vector3[] cells;
	/**
	 * Internal dimensional data.
	 * 
	 * @return The dimensional data array
	 */
	final Vector3[] getCells() {
		return this.cells;
	}
	/**
	 * Sets the internal dimensional data.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The dimensional data array
	 */
	final void setCells(Vector3[] value) {
		this.cells = value;
	}

}
