/*
 * Table of LabelEntry items with a private static label decoded at class load.
 */
package com.belvovio.comparison.internal.layout5;

class LabelHolder2 extends AbstractTable<LabelEntry> {
	private static final String label = StringDecoder.decode(new byte[]{});
}
