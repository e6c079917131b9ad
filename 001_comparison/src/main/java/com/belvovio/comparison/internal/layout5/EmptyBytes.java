/*
 * Implements ByteSource and holds one private zero-length byte array.
 */
package com.belvovio.comparison.internal.layout5;

final class EmptyBytes implements ByteSource
{
    private static final byte[] emptyBytes = {};

}
