/*
 * Table of Message2 entries holding one static message decoded at class load.
 */
package com.belvovio.comparison.internal.layout5;

final class ErrorMessageTable extends
	com.belvovio.comparison.internal.layout5.AbstractTable<Message2>
{
	private static final String MESSAGE = StringDecoder
			.decode(new byte[] { });
}
