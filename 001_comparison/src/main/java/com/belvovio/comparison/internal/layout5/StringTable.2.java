/*
 * Holds a fixed table of seven labels, each produced once at class initialization by
 * StringDecoder.decode from its own byte array.
 */
package com.belvovio.comparison.internal.layout5;

class StringTable
{
    private static final String[] labels = {
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{}),
            StringDecoder.decode(new byte[]{})
    };
}
