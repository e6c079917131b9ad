/*
 * Specializes Table for Row and ComparisonElement, adding one private label constant.
 */
package com.belvovio.comparison.internal.layout5;

class RecordTable3 extends Table<Row, ComparisonElement> {

    private static final String label = StringDecoder.decode(new byte[]{});
}
