/*
 * Placeholder token; EMPTY is a shared instance for reuse.
 */
package com.belvovio.comparison.internal.enumsupport;

public class EmptyToken {

	public static final EmptyToken EMPTY = new EmptyToken();

}
