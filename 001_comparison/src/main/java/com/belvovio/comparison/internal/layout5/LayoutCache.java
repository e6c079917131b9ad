/*
 * Subclass of the generic Table over Row and ByteFieldDefault, with one decoded key.
 */
package com.belvovio.comparison.internal.layout5;

class LayoutCache extends Table<Row, ByteFieldDefault>
{
    private static final String lookupKey = StringDecoder.decode(new byte[]{});
}
