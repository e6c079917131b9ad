/*
 * Stores a node name and the length that LengthTracker.addEntry recorded for it; both fields are
 * set once in the constructor.
 */
package com.belvovio.comparison.internal.loading;

/**
 * Pairs a node name with a length value
 */
public class LengthEntry {
	private String name;
	private int length;

	/**
	 * Initializes a new instance of the <see cref="LengthEntry"/> class
	 *
	 * @param name   name of the tracked node
	 * @param length The length is being adjusted
	 */
	public LengthEntry(String name, int length) {
		this.name = name;
		this.length = length;
	}

}
