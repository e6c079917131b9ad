/*
 * Table of Row to ByteProperty with a static KEY decoded by StringDecoder.
 */
package com.belvovio.comparison.internal.layout5;

class ContentKeyHolder extends Table<Row, ByteProperty> {
    private final static String KEY = StringDecoder.decode(new byte[]{});
}
