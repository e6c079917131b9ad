package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Reflection;

public final class Missing {
	/**
	 * Represents the one and only instance of the Missing class.
	 */
	public static final Missing Value = new Missing();

	/**
	 * The private constructor keeps Value the sole instance, so comparing by identity with Value
	 * is valid.
	 */
	private Missing() {
	}
}
