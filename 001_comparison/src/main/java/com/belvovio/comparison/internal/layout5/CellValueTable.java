/*
 * Table typed on Row and ComparisonSession, holding one static text decoded at class load.
 */
package com.belvovio.comparison.internal.layout5;

class CellValueTable extends
	com.belvovio.comparison.internal.layout5.Table<com.belvovio.comparison.internal.layout5.Row, com.belvovio.comparison.internal.layout5.ComparisonSession>
{
	private static final String TEXT = StringDecoder
			.decode(new byte[] { });
}
