/*
 * Parses one MIME part from raw bytes: the header lines before the first blank line become a
 * lower-cased header map, and the rest becomes the content. The body is decoded by its
 * Content-Transfer-Encoding (base64, quoted-printable or an empty value). When a header mentions
 * multipart/alternative, the body is instead handed, with the boundary header, to a nested
 * AttributeVisitor stored in subDocument. decodeQuotedPrintable relies on decodeHex and
 * hexDigitValue for =XX escapes and logs through the class logger when one fails.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.engine.bytes.ByteArrays;
import com.belvovio.comparison.internal.c.a.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.ArrayHelper;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.DocumentException;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.FloatHelper;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.HexFormatException;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.MathHelper;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.engine.text.PointPosition;

import java.util.logging.Level;
import java.util.logging.Logger;

/// <summary>
/// MIME related
/// </summary>
abstract class DocumentVisitable
{
	/**
	 * Filled from the header of the same name in the constructor; it stays null when that header
	 * is absent.
	 */
	String location;
	String contentType;
	String transferEncoding;
	/**
	 * Never read from the headers here, so it keeps this default.
	 */
	String charset = "utf-8";

	String contentId;

	/// <summary>
	/// Content index in parent MIME
	/// </summary>
	int index = -1;

	byte[] content;
	/**
	 * Set only for a multipart/alternative part; content then holds the body it was parsed from.
	 */
	AttributeVisitor subDocument;
	/**
	 * Keys are lower-cased header names, and lookupHeader lower-cases its argument to match.
	 */
	protected com.belvovio.comparison.internal.c.a.pd.engine.maps.StringKeyMap<String, String> headers = new com.belvovio.comparison.internal.c.a.pd.engine.maps.StringKeyMap<String, String>();

	private DocumentVisitable()
	{
	}

	DocumentVisitable(byte[] data)
	{
		/// find mime header, and all mime parts
        /// new parts begin with "\r\n\r\n" here
	    PointPosition iso_8859_1 = PointPosition.forName("windows-1252");
		// Only the first chunk is the header block; the remaining chunks are body text that
		// contained blank lines, and they are joined back below.
		ArrayList2<byte[]> parts = ByteArrays.split(data, iso_8859_1.encode("\r\n\r\n"), true);
		byte[] boundaryBytes = iso_8859_1.encode("\r\n");
		Iterable<byte[]> parameters = ByteArrays.split(parts.get_Item(0), boundaryBytes, true);
        boolean multipart = false;
		// Lines with ':' after the first character become headers; other lines with '=' cover
		// parameter lines such as boundary=..., which ends up under the key "boundary".
		for (byte[] parameter : parameters)
		{
			String sp = StringExtensions.trim(StringExtensions.trim(iso_8859_1.decode(parameter), new char[]{ }), new char[]{});
			if (StringExtensions.indexOf(sp, ':') > 0)
			{
				String k = StringExtensions.trim(StringExtensions.substring(sp, 0, StringExtensions.indexOf(sp, ':')));
				String v = StringExtensions.trim(StringExtensions.trim(StringExtensions.trim(StringExtensions.substringFrom(sp, StringExtensions.indexOf(sp, ':') + 1)), new char[]{}), new char[]{});
                // Any header value mentioning multipart/alternative marks the whole part as
                // multipart, whatever the header's name.
                if (StringExtensions.contains(v, "multipart/alternative"))
                {
                    multipart = true;
                }
				headers.addItem(StringExtensions.toLowerCase(k), v);
			}
			else if (StringExtensions.indexOf(sp, '=') > 0)
			{
				String k = StringExtensions.trim(StringExtensions.substring(sp, 0, StringExtensions.indexOf(sp, '=')));
				String v = StringExtensions.trim(StringExtensions.trim(StringExtensions.trim(StringExtensions.substringFrom(sp, StringExtensions.indexOf(sp, '=') + 1)), new char[]{}), new char[]{});
                if (StringExtensions.contains(v, "multipart/alternative"))
                {
                    multipart = true;
                }
				headers.addItem(StringExtensions.toLowerCase(k), v);
			}
		}
		String[] contentTypeRef = {contentType};
		// lookupHeader writes through the array only when the header exists, so otherwise the
		// field keeps its prior value.
		this.lookupHeader("Content-Type", contentTypeRef);
		contentType = contentTypeRef[0];
		String[] transferEncodingRef = {transferEncoding};
		this.lookupHeader("Content-Transfer-Encoding", transferEncodingRef);
		transferEncoding = transferEncodingRef[0];
		String[] locationRef = {location};
		this.lookupHeader("Content-Location", locationRef);
		location = locationRef[0];
		String[] contentIdRef = {contentId};
		this.lookupHeader("Content-ID", contentIdRef);
		contentId = contentIdRef[0];
		String[] dataStrings = new String[parts.size()];
		for (int i = 0; i < parts.size(); i++)
		{
			dataStrings[i] = iso_8859_1.decode(parts.get_Item(i));
		}
        // Joins the chunks from index 1 to the end with the separator that split them, rebuilding
        // the body as one string.
        String subPart = StringExtensions.join("\r\n\r\n", dataStrings, 1, dataStrings.length - 1);
		if (multipart == true)
		{
            content = iso_8859_1.encode(subPart);
			// The boundary comes from the header map as given, without the "\r\n--" prefix that
			// getBoundary adds for top-level messages.
			byte[] bb = iso_8859_1.encode(headers.get("boundary"));
            subDocument = new AttributeVisitor(new ByteBuffer2(content), bb);
		}
		else if ("base64".equals(transferEncoding))
		{
			// Line breaks are removed first because base64 text is wrapped over many lines.
			content = FloatHelper.decodeBase64(StringExtensions.replace(subPart, "\r\n", StringExtensions.EMPTY));
		}
		else if ("quoted-printable".equals(transferEncoding))
		{
			// Soft line breaks (=\r\n) are removed before decoding so they never reach the =XX
			// handling.
			content = decodeQuotedPrintable(PointPosition.getDefault().encode(StringExtensions.replace(subPart, "=\r\n", "")));
		}
		else if ("".equals(transferEncoding))
		{
			content = PointPosition.getDefault().encode(subPart);
		}
		else
		{
			throw new DocumentException("Absent or unexpected Content-Transfer-Encoding header's value detected.");
		}
	}

	private byte[] decodeQuotedPrintable(byte[] sourceBytes)
	{
		if (sourceBytes == null)
		{
			throw new ArgumentNullException("sourceBytes");
		}
        ByteBuffer2 sr = new ByteBuffer2();
        ByteBuffer2 sb_bytes = new ByteBuffer2(sourceBytes);
		int b = sb_bytes.readByte();
		while (b > -1)
		{
			// Each '=' consumes the next two bytes: a CRLF pair is dropped, any other pair is
			// decoded as a hex byte, and a pair that fails to decode is copied back literally
			// after its '='.
			if (b == '=')
			{
				byte[] bb = new byte[2];
				int count = sb_bytes.read(bb, 0, 2);
				if (count == 2)
				{
					if ((bb[0] & 0xff) != 13 || (bb[1] & 0xff) != 10)
					{
						try
						{
							sr.write(decodeHex(bb), 0, 1);
						}
						catch (RuntimeException e)
						{
							logger.log(Level.INFO, "Exception occur", e);
							sr.writeByte((byte)'=');
							sr.write(bb, 0, 2);
						}
					}
				}
				else
				{
					// Fewer than two bytes were left, so those that were read are copied and the
					// '=' itself is not written.
					sr.write(bb, 0, count);
				}
			}
			else
			{
				sr.writeByte((byte)b);
			}
            b = b = sb_bytes.readByte();
		}
		return sr.toByteArray();
	}

	public static byte[] decodeHex(byte[] hexData)
	{
		if (hexData == null)
		{
			throw new ArgumentNullException("hexData");
		}
		// The length must be at least 2 and even; for example, 3 bytes give 1.5 against a floor of
		// 1 and throw.
		if (hexData.length < 2 || hexData.length / (double)2 != MathHelper.floor(hexData.length / (double)2))
		{
			throw new HexFormatException("Illegal hex data, hex data must be in two hex-digits pairs, for example: 0F,FF,A3,... .");
		}
		ByteBuffer2 bytesx2_bs = new ByteBuffer2(ArrayHelper.wrap(hexData).length() / 2);
		for (int i = 0; i < ArrayHelper.wrap(hexData).length(); i += 2)
		{
			byte[] twoXbit_bs = new byte[2];
			for (int j = 0; j <= 1; j++)
			{
				char c = (char) (hexData[i + j] & 0xff);
				if (StringExtensions.indexOf("",c) > -1)
				{
					twoXbit_bs[j] = (byte)hexDigitValue(c);
				}
			}
			// The first digit is the high nibble and the second the low one, so digit values 10
			// and 3 give 0xA3.
			bytesx2_bs.writeByte((byte)(((twoXbit_bs[0] & 0xff) << 4) | (twoXbit_bs[1]& 0xff)));
		}
		return bytesx2_bs.toByteArray();
	}

	/**
	 * Maps one hex digit in either case to 0..15, for example 'c' to 12, and any other character
	 * to -1.
	 */
	private static int hexDigitValue(char c)
	{
		if (c >= '0' && c <= '9')
		{
			return c - '0';
		}
		if (c >= 'a' && c <= 'f')
		{
			return c - 'a' + 10;
		}
		if (c >= 'A' && c <= 'F')
		{
			return c - 'A' + 10;
		}
		return -1;
	}

	protected void lookupHeader(String headerName, String[] value)
	{
		if (this.headers.containsKey(StringExtensions.toLowerCase(headerName)))
		{
			value[0] = this.headers.get(StringExtensions.toLowerCase(headerName));
		}
	}

    /**
     * decodeQuotedPrintable logs a failed hex pair here at INFO level before copying the pair
     * back.
     */
    private static final Logger logger = Logger.getLogger(DocumentVisitable.class.getName());

    static
    {
        // Keep log records away from the parent handlers
        logger.setUseParentHandlers(false);
    }
}
