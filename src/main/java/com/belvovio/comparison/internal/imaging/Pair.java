/*
 * Mutable holder for two values of independent types; the constructor and the static of factory
 * both store the values through the setters.
 */
package com.belvovio.comparison.internal.imaging;

/**
 * Tuple. T1...T2
 * <p>
 */
public class Pair<T1, T2> {
	private T1 first;
	private T2 second;

	public Pair(T1 first, T2 second) {
		setFirst(first);
		setSecond(second);
	}

	public final T1 getFirst() {
		return first;
	}


	/**
	 * Unlike setSecond, this setter is not final, so a subclass override also runs from the
	 * constructor.
	 */
	public void setFirst(T1 value) {
		first = value;
	}

	public final T2 getSecond() {
		return second;
	}


	public final void setSecond(T2 value) {
		second = value;
	}

	public static <T1, T2> Pair<T1, T2> of(T1 first, T2 second) {
		return new Pair<T1, T2>(first, second);
	}
}
