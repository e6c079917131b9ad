/*
 * Exposes the same content both as a String and as raw bytes.
 */
package com.belvovio.comparison.internal.shapes;

public interface BinaryContent
{
	String getContent();
	byte[] getBinaryData();
}
