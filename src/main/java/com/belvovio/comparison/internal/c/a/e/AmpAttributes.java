/*
 * Holds an int flags field that starts at zero; no accessors are declared.
 */
package com.belvovio.comparison.internal.c.a.e;

public class AmpAttributes {
	private int flags = 0;
}
