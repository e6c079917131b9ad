package com.belvovio.comparison.internal.layout5;

/**
 * Static table of decoded strings looked up by index.
 */
class StringTable
{
    private final static String[] VALUES = new String[] {
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { }),
        StringDecoder2.decode(new byte[] { })
    };

    static String valueAt(int n) { return VALUES[n]; }
}
