/*
 * Mutable holder for three values of independent types; of simply calls the three-argument
 * constructor, which stores each value through its final setter.
 */
package com.belvovio.comparison.internal.imaging;

/**
 * Tuple. T1...T2...T3
 * <p>
 */
public class Triple<T1, T2, T3> {
	private T1 first;
	private T2 second;
	private T3 third;

	public Triple(T1 first, T2 second, T3 third) {
		setFirst(first);
		setSecond(second);
		setThird(third);
	}

	/**
	 * Leaves first, second and third null until the setters are called.
	 */
	public Triple() {
	}

	public final T1 getFirst() {
		return first;
	}


	public final void setFirst(T1 value) {
		first = value;
	}

	public final T2 getSecond() {
		return second;
	}


	public final void setSecond(T2 value) {
		second = value;
	}

	public final T3 getThird() {
		return third;
	}


	public final void setThird(T3 value) {
		third = value;
	}


	public static <T1, T2, T3> Triple<T1, T2, T3> of(T1 first, T2 second, T3 third) {
		return new Triple<T1, T2, T3>(first, second, third);
	}
}
