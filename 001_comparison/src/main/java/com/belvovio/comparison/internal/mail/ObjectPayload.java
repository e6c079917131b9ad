/*
 * Payload that turns current into bytes by rendering it with AnnotationWriter and encoding it with
 * the default byte encoding. When reading, it parses item information from a text reader into
 * input. Reads and writes use separate fields, so reading never changes what toBytes produces.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.encoding.ByteEncodings;
import com.belvovio.comparison.internal.mail.runtime.encoding.ParamBuilder;
import com.belvovio.comparison.internal.mail.system.io.TextReader;

class ObjectPayload extends PayloadBase
{
	protected WriteContext2 input;
	protected WriteContext2 current;

 	@Override protected byte[] toBytes()
	{
		final String value = new AnnotationWriter().toText(this.current);

		return ByteEncodings.getDefault().getBytes(value);
	}

	@Override protected void read(TextReader input, ParamBuilder output)
	{
		// The one-element array lets readItemInfo replace the reference, and the new value is then
		// stored back into input.
		final WriteContext2[] result = { this.input, };
		new TagStreamReader().readItemInfo(input, result);
		this.input = result[0];
	}
}
