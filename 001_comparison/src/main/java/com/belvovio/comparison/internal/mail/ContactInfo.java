/*
 * Turns a contact value with integer type flags into one Cookie record: the value becomes the
 * encoded text, the inherited tags become extras, and the order becomes the version. Flags in
 * range are rendered as names through the ContactFieldFlags registration and stored as attributes,
 * and the record name depends on whether those attributes are empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.collections.dictionary.IDictionary;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.enumsupport.EnumUtils;

/**
 * A contact element holding a value and its type flags.
 */
public final class ContactInfo extends ContactElement
{
	private String name;
	private int flags;
	/**
	 * Filled by fifteen addItem calls in the constructor, each code being a nonzero
	 * ContactFieldFlags value.
	 */
	private IDictionary<String, Integer> typeCodes = new Dictionary2<String, Integer>();

	public ContactInfo()
	{
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 1);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 2);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 4);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 8192);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 8);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 16);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 32);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 64);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 128);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 256);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 512);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 1024);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 1024);
		this.typeCodes.addItem(StringDecoder.decode(new byte[]{}), 2048);
		this.typeCodes.addItem("", 4096);
	}

	/**
	 * Builds the record for this element; the flags are written as attributes when in range.
	 *
	 * @return Return the record.
	 */
	final Cookie toProperty()
	{
		Cookie io = new Cookie();
		io.setEncodedValue(this.name);
		io.getExtras().addRange(this.getTags());
		io.setVersion(this.getOrder());
		// Only values 1 through 8192 are rendered: flags 5 passes, while 0, negatives and 8193
		// (8192 | 1) leave the attributes unset; spaces in the rendered names are removed.
		if (this.flags > 0 && this.flags <= 8192)
		{
			io.setAttributes(StringUtils.replace(EnumUtils.toString(ContactFieldFlags.class, this.flags), " ", StringUtils.EMPTY));
		}

		io.setName("".equals(io.getAttributes()) ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));
		return io;
	}
}
