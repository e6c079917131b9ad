/*
 * Builds a Cookie whose version is kind. For kind 0, the value comes from the writer's
 * default-option output, decoded to text and rewritten, or is empty without a writer. Any other
 * kind copies text as it is.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.enumsupport.io.ByteStream;
import com.belvovio.comparison.internal.core.api.mail.util.encoding.TextEncoding;
import com.belvovio.comparison.internal.core.api.mail.util.text.StringExtensions;

public final class ValueSerializer
{
	private int kind;
	private String text;
	private ContactWriter2 writer;
	
	final Cookie serialize()
	{
		Cookie cookie = new Cookie();
		cookie.setName(StringDecoder.decode(new byte[]{}));
		cookie.setVersion(this.kind);
		if (this.kind == 0)
		{
			if (this.writer != null)
			{
				ByteStream stream = new ByteStream();
				String val;
				// The finally block disposes the stream even when writing or decoding throws.
				try
				{
					this.writer.writeWithDefaultOptions(stream);
					val = TextEncoding.getDefault().decode(stream.toArray());
				}
				finally
				{
					if (stream != null)
					{
						stream.dispose();
					}
				}
				val = StringExtensions.replace(val, StringDecoder.decode(new byte[]{}), "\n");
				// Runs after the first replacement, so its input already carries the newlines
				// inserted above.
				val = StringExtensions.replace(val, ";", StringDecoder.decode(new byte[]{}));
				cookie.setEncodedValue(val);
			}
			else
			{
				cookie.setEncodedValue("");
			}
		}
		else
		{
			cookie.setEncodedValue(this.text);
		}
		return cookie;
	}
}
