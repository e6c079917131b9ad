/*
 * A Table of Row and TextRun that holds one private static key string.
 */
package com.belvovio.comparison.internal.layout5;

class ResourceNameBase extends Table<Row, TextRun> {
	private static final String nameKey = StringDecoder.decodeString(new byte[] {});
}
