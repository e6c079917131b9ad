/*
 * Final Table of Row to ComparisonElement with a static KEY from StringDecoder.
 */
package com.belvovio.comparison.internal.layout5;

final class ElementKeyHolder extends Table<Row, ComparisonElement> {
    private final static String KEY = StringDecoder.decode(new byte[]{});
}
