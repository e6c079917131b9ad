package com.belvovio.comparison.internal.parser.errors;

/**
 * Holds a pair of values.
 *
 */
public class ObjectPair extends DocumentStyles {

	/**
	 * The first.
	 */
	private Object first;
	/**
	 * The second.
	 */
	private Object second;

	/**
	 * Initializes a new instance of the ObjectPair class.
	 *
	 * @param first  The first.
	 *
	 * @param second The second.
	 */
	public ObjectPair(Object first, Object second) {
		this.first = first;
		this.second = second;
	}

	/**
	 * Gets the first.
	 *
	 * @return The first.
	 */
	public final Object getFirst() {
		return this.first;
	}

	/**
	 * Gets the second.
	 *
	 * @return The second.
	 */
	public final Object getSecond() {
		return this.second;
	}
}
