package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.drawing.commands.Message2;

final class ErrorMessageTable extends
	com.belvovio.comparison.internal.layout5.AbstractTable<Message2>
{
	private static final String MESSAGE = StringDecoder
			.decode(new byte[] { });
}
