/*
 * Wraps ByteEncodings and EncodingInfo lookups for code page handling. The id and name getters
 * prefer the EncodingInfo entry found for an encoding's code page and fall back to the encoding's
 * own values. getEncodingByCodePage remaps some code page numbers before creating an encoding.
 * detectEncoding may swap an iso-2022-jp encoding for code page 932 after scanning the source
 * bytes, and it rewinds the source to position 0 on every path past its early return.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.mail.system.core.CharsetFactory;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.text.ByteEncodings;
import com.belvovio.comparison.internal.mail.system.text.EncodingEntry;
import com.belvovio.comparison.internal.mail.system.text.EncodingFallback;
import com.belvovio.comparison.internal.mail.system.text.EncodingInfo;
import com.belvovio.comparison.internal.mail.system.text.EncodingKind;

class CodePageUtils {
	public static CharsetFactory getDefaultCharset()
	{
		return CharsetFactory.create();
	}
	
	public static short getMaxCharLength()
	{
		return 3;
	}
	
	public static ByteEncodings getDefaultEncoding()
	{
		return ByteEncodings.getSystemDefault();
	}
	
	/**
	 * Returns the EncodingInfo id when EncodingInfo knows the code page, else the encoding's own
	 * id; a null encoding throws on getCodePage.
	 */
	public static int getCodePageId(ByteEncodings encoding)
	{	
		EncodingInfo encodingInfo = EncodingInfo.lookup(encoding.getCodePage());
		if (encodingInfo != null)
		{
			return encodingInfo.getId();
		}
		return encoding.getId();
	}
	
	public static String getCodePageName(ByteEncodings encoding)
	{
		EncodingInfo encodingInfo = EncodingInfo.lookup(encoding.getCodePage());
		if (encodingInfo != null)
		{
			return encodingInfo.getName();
		}
		return encoding.getName();
	}
	
	public static String getCodePageWebName(ByteEncodings encoding)
	{
		EncodingInfo encodingInfo = EncodingInfo.lookup(encoding.getCodePage());
		if (encodingInfo != null)
		{
			return encodingInfo.getWebName();
		}
		return encoding.getWebName();
	}
	
	static void checkName(String value)
	{
	}
	
	/**
	 * Two nulls count as equal, a single null never matches, and two non-null encodings match when
	 * getCodePageName gives equal names.
	 */
	public static boolean sameCodePage(ByteEncodings encoding1, ByteEncodings encoding2)
	{
		if (encoding1 == null && encoding2 == null)
		{
			return true;
		}   
		if (encoding1 != null && encoding2 != null
				&& StringUtils.equals(getCodePageName(encoding1), getCodePageName(encoding2)))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when EncodingInfo has no entry for the code page; otherwise builds an encoding
	 * from the entry's id through getEncodingByCodePage.
	 */
	public static ByteEncodings getFallbackEncoding(ByteEncodings encoding)
	{
		EncodingInfo info = EncodingInfo.lookup(encoding.getCodePage());
		if (info != null)
		{
			return getEncodingByCodePage(info.getId());
		}
		return null;
	}
	
	public static EncodingEntry[] getEncodings()
	{
		return EncodingInfo.getAll();
	}
	
	/**
	 * Example: 50949 yields code page 51949, 70000 is above 65535 and yields 65001, and 1252 is
	 * passed through unchanged.
	 */
	public static ByteEncodings getEncodingByCodePage(int codePage)
	{
		if (codePage == 50949)
		{
			return ByteEncodings.forCodePage(51949);
		}
		else if (codePage > 65535)
		{
			return ByteEncodings.forCodePage(65001); //utf-8
		}
		return ByteEncodings.forCodePage(codePage);
	}
	
	/**
	 * Returns the given encoding untouched when either argument is null or the source is empty,
	 * without moving the source position. Only code page 50220 triggers a scan.
	 */
	public static ByteEncodings detectEncoding(ByteEncodings encoding, RandomAccessSource reader)
	{
		if (encoding == null || reader == null || reader.getLength() == 0)
		{
			return encoding;
		}
		if (encoding.getCodePage() == 50220) //iso-2022-jp
		{
			int b;
			while ((b = reader.readByte()) != -1)
			{
				// A 0x24 byte followed by 0x40 or 0x42 keeps iso-2022-jp; any other following byte
				// falls through to the high-bit check below.
				if (b == 0x24)
				{
					b = reader.readByte();
					if (b == 0x40 || b == 0x42)
					{
						reader.setPosition(0);
						return encoding; //treat the text as iso-2022-jp
					}
				}
				// The first byte with its top bit set switches to code page 932; the check also
				// covers the byte read just after 0x24.
				if ((b & 0x80) > 0)
				{
					//treat the text as shift_jis
					reader.setPosition(0);
					return getEncodingByCodePage(932);
				}
			}              
		}
		// Reached when the scan ends without a decision, or for any other code page; the source is
		// rewound so the caller reads from the start.
		reader.setPosition(0);
		return encoding;
	}
	
	public static ByteEncodings createEncoding(int codePage, EncodingKind kind, EncodingFallback fallback)
	{
		return ByteEncodings.create(codePage, kind, fallback);
	}
	
	public static ByteEncodings getEncodingByName(String encodingName)
	{
		return ByteEncodings.forName(encodingName);
	}	
}
