/*
 * Declares a sink for indexed text entries; Executable.run receives one.
 */
package com.belvovio.comparison.internal.shapes;

public interface EntryWriter
{
	void writeEntry(int index, String text);
}
