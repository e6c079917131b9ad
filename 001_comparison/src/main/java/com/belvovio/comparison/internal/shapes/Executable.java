/*
 * Declares a single run operation that takes an EntryWriter and a Rectangle3 bounds.
 */
package com.belvovio.comparison.internal.shapes;

public interface Executable
{
	void run(EntryWriter writer, Rectangle3 bounds);
}
