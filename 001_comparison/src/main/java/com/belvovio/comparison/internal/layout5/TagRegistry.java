/*
 * A Table of Row and Cell types that adds only a private name constant.
 */
package com.belvovio.comparison.internal.layout5;

class TagRegistry extends Table<Row, Cell> {
	private static final String registryName = StringDecoder2.decode(new byte[] {});
}
