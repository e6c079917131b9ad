/*
 * Static helpers, in a class with a private constructor so it can't be instantiated, that create
 * ArgumentException2 and ObjectReferenceException instances and read the latter's package-private
 * repaired flag.
 */
package com.belvovio.comparison.internal.c.a.pdf.exceptions;

public class ByteConverter {

	private ByteConverter() {
	}

	public static ArgumentException2 createException(String message, Throwable inner) {
		return new ArgumentException2(message, inner);
	}

	public static ObjectReferenceException createReferenceError(int objectId, int generation, boolean refTableRepaired) {
		return ObjectReferenceException.create(objectId, generation, refTableRepaired);
	}

	/**
	 * Reads the flag that ObjectReferenceException.create stored at construction.
	 */
	public static boolean isRepaired(ObjectReferenceException objRefEx) {
		return objRefEx.refTableRepaired;
	}
}
