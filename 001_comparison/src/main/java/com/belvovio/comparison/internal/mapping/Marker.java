package com.belvovio.comparison.internal.mapping;

/**
 * Represents data containers with raw buffer storage.
 */
public class Marker extends BaseNode
{
	/**
	 * Only read here, so the size defaults to 0.
	 */
	private int size;
	/**
	 * Buffer capacity.
	 * 
	 * @return The buffer capacity
	 */
	final int getSize() {
		return this.size;
	}

}
