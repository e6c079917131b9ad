/*
 * Holds a private empty byte array constant and implements ScaleLimits.
 */
package com.belvovio.comparison.internal.layout5;

final class EmptyBytesHolder implements ScaleLimits {

	private static final byte[] EMPTY_BYTES = {};

}
