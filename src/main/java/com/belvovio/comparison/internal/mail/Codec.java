/*
 * Contract that maps longs both ways, plus a long checksum computed from a string.
 */
package com.belvovio.comparison.internal.mail;

public interface Codec {
	long encode(long heapIndex);

	long decode(long position);

	long checksum(String value);
}
