/*
 * Record whose read step fills its single Marker from the text reader through TokenItemReader.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class HandlerWrapper extends RecordBase
{
	private Marker handler;

	@Override
	protected void read(TextReader reader, ParamBuilder builder)
	{
		// single-element array serves as an in/out parameter
		Marker[] handlers =
		{ this.handler };
		new TokenItemReader().readItem(reader, handlers);
		// Copies back the reader's result, which may replace the previous marker.
		this.handler = handlers[0];
	}

}
