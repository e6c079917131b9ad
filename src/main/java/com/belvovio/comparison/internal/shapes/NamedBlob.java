/*
 * Pairs a name with a byte array of data, both read-only.
 */
package com.belvovio.comparison.internal.shapes;

public interface NamedBlob
{
	String getName();

	byte[] getData();
}
