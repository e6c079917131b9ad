/*
 * Record that reads its colour information from text with a ColorsReader, keeping whatever value
 * the reader leaves behind.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.platform.text.ParamBuilder;
import com.belvovio.comparison.internal.mail.runtime.io.TextReader;

class ColorHolder extends RecordBase
{
	private ColorsInfo colorInfo;

	@Override
	protected void read(TextReader reader, ParamBuilder builder)
	{
		// The one-element array carries the current value in and lets the reader replace it.
		ColorsInfo[] infos =
		{ this.colorInfo };
		new ColorsReader().readColorsInfo(reader, infos);
		this.colorInfo = infos[0];
	}

}
