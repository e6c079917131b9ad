/*
 * Single-method contract for a dispose call that takes no arguments and returns nothing.
 */
package com.belvovio.comparison.internal.runtime;

public interface IDisposable {
	void dispose();
}
