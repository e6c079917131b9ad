/*
 * A TableEntry table type that holds one private static decoded string constant.
 */
package com.belvovio.comparison.internal.layout5;

class TextSection extends AbstractTable<TableEntry> {
	private static final String TEXT = StringDecoder2.decode(new byte[] {});
}
