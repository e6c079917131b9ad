/*
 * Decodes the bytes of a MIME part as text, using the charset named by its "charset" header.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.c.a.pd.e.text.PointPosition;

class CharsetStringDecoder extends MimePart
{
	CharsetStringDecoder(byte[] content)
	{
		super(content);
		
		// The one-slot array acts as an out parameter for lookupHeader; it is seeded with the
		// current charset, so that value stays whenever lookupHeader leaves the slot unchanged.
		String[] params = new String[]{this.charset};
		lookupHeader("charset", params);
		this.charset = params[0];
	}

	String decodeText()
	{
		return PointPosition.getEncoding(charset).decode(content);
	}
}
