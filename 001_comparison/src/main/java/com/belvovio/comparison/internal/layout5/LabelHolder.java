/*
 * A Table of Row and Column that adds one static decoded string constant.
 */
package com.belvovio.comparison.internal.layout5;

class LabelHolder extends Table<Row, Column> {
	private static final String label = StringDecoder.decode(new byte[]{});
}
