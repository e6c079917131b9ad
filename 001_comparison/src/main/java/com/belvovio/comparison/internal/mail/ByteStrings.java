/*
 * Converts between strings and byte arrays stored with each byte XORed by 30, using the default
 * encoding from ByteEncodings, and assembles a payload from fixed byte arrays. Most arrays are
 * literal constants; delimiter and version are built at class load by encoding the product name
 * joined with a separator and a formatted number. buildPayload joins five of the parts into one
 * array, and the getters decode single parts or the payload back to text.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.helpers.text.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.AddressList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;

class ByteStrings
{
	static String decode(byte[] data)
	{
		// A null input decodes as an empty array instead of failing.
		if (data == null)
		{
			data = new byte[0];
		}

		byte[] decoded = new byte[data.length];
		for (int i = 0; i < data.length; i++)
		{
			int b = data[i] & 0xff;
			// XOR with the same value undoes itself, so encode and decode apply one step and
			// round-trip any text the default encoding can represent.
			decoded[i] = (byte)(b ^ 30);
		}

		return ByteEncodings.defaultEncoding().decode(decoded);
	}

	private static final byte[] prefix = { };
	private static final byte[] suffix = { };
	private static final byte[] separator = { };
	private static final byte[] nameBytes = { };
	private static final byte[] labelBytes = { };
	private static final byte[] header = { };
	private static final byte[] footer = { };
	private static final byte[] trailer = { };
	/**
	 * Static fields initialize in declaration order, so encode and its dependencies must work
	 * during class loading; an exception here makes the class unusable.
	 */
	private static final byte[] delimiter = encode(StringUtils.join(new String[] { ProductInfo.NAME, ". " }));
	private static final byte[] version = encode(IntFormatter.format(AddressList.current().getValue()));
	private static final byte[] extra = { };

	static byte[] buildPayload()
	{
	    // Sized as the sum of the five parts; extra, the name and the label are not part of the
	    // payload.
	    final byte[] _payload = new byte[header.length + delimiter.length + version.length + footer.length + trailer.length];
	    ArrayCopier.copy(ArrayUtils.asReference(header), 0, ArrayUtils.asReference(_payload), 0, header.length);
	    ArrayCopier.copy(ArrayUtils.asReference(delimiter), 0, ArrayUtils.asReference(_payload), header.length, delimiter.length);
	    // The footer goes right after the delimiter and the version after the footer, so the byte
	    // order is header, delimiter, footer, version, trailer; the offsets still cover the full
	    // length without gaps.
	    ArrayCopier.copy(ArrayUtils.asReference(footer), 0, ArrayUtils.asReference(_payload), header.length + delimiter.length, footer.length);
	    ArrayCopier.copy(ArrayUtils.asReference(version), 0, ArrayUtils.asReference(_payload), header.length + delimiter.length + footer.length, version.length);
	    ArrayCopier.copy(ArrayUtils.asReference(trailer), 0, ArrayUtils.asReference(_payload), header.length + delimiter.length + footer.length + version.length, trailer.length);
	        
	    return _payload;
	}
	
	static byte[] encode(String value)
	{
		// Null is treated as empty text.
		if (value == null)
		{
			value = "";
		}

		byte[] data = ByteEncodings.defaultEncoding().getBytes(value);
		byte[] encoded = new byte[data.length];
		for (int i = 0; i < data.length; i++)
		{
			int b = data[i] & 0xff;
			encoded[i] = (byte)(b ^ 30);
		}

		return encoded;
	}

	static String getName()
	{
		return decode(nameBytes);
	}

	static String getLabel()
	{
		return decode(labelBytes);
	}

	static String getPayloadText()
	{
		return decode(buildPayload());
	}

	static String getExtra()
	{
		return decode(extra);
	}
}
