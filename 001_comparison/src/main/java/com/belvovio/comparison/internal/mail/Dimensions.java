/*
 * Holds a width and height as floats; isZero is true only when both are 0, and toIo formats each
 * with the invariant culture and joins the two into one Cookie record's value.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.formats.mail.runtime.format.FormatCulture;
import com.belvovio.comparison.internal.common.formats.mail.runtime.text.NumberUtils;

/**
 * Gets width and height.
 */
public final class Dimensions
{
	private float width;
	private float height;

	final boolean isZero()
	{
		return this.width == 0.0 && this.height == 0.0;
	}

	final Cookie toIo()
	{
		String[] ss = new String[]{NumberUtils.format(this.width, FormatCulture.getInvariant()), NumberUtils.format(this.height, FormatCulture.getInvariant())};
		Cookie io = new Cookie();
		io.setName(StringDecoder.decode(new byte[]{}));
		io.setEncodedValue(Cookie.joinSegments(ss));
		return io;
	}
}
