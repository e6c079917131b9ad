/*
 * Decodes a byte range into a char array with the inherited charsetDecoder. Bytes left unread at
 * the end of a call are saved in pendingBytes and placed before the next call's input. Each byte
 * of a malformed or unmappable sequence is written as the char with the same unsigned value.
 */
package com.belvovio.comparison.internal.codec.io.stream.internal;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CoderResult;

class BufferedCharDecoder  extends TextDecoder
{

	protected int pendingCount = 0;
	protected byte[] pendingBytes;

	BufferedCharDecoder(TextEncoder encoding)
	{
		super(encoding);
	}

	@Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex)
	{
		if (chars == null || bytes == null)
		{
			throw new NullPointerException(chars == null ? "chars" : "bytes");
		}
		if (byteCount < 0 || charIndex < 0)
		{
			throw new IndexOutOfBoundsException(byteCount < 0 ? "byteCount" : "charIndex");
		}
		if (charIndex > chars.length || byteCount < 0 || byteCount > (bytes.length + byteIndex))
		{
			throw new IndexOutOfBoundsException(charIndex > chars.length ? "charIndex" : "byteCount");
		}

		int charsDecoded = 0;
		int totalchars = 0;

		int charCount = chars.length - charIndex;
		CharBuffer charBuffer = CharBuffer.wrap(chars, charIndex, charCount);
		ByteBuffer byteBuffer;
		if (pendingCount > 0)
		{
			// Carried bytes go first, so a sequence split across two calls is decoded whole;
			// rewind makes all of the combined buffer readable.
			byteBuffer = ByteBuffer.allocate(pendingCount + byteCount);
			byteBuffer.put(pendingBytes);
			byteBuffer.put(bytes, byteIndex, byteCount);
			byteBuffer.rewind();
			pendingBytes = null;
		}
		else
		{
			byteBuffer = ByteBuffer.wrap(bytes, byteIndex, byteCount);
		}
		CoderResult cr = CoderResult.UNDERFLOW;
		for (; ; )
		{
			if (byteBuffer.remaining() <= 0)
			{
				break;
			}
			if (charBuffer.remaining() <= 0)
			{
				break;
			}

			CoderResult stepResult = charsetDecoder.decode(byteBuffer, charBuffer, false /*endOfInput*/);
			if (stepResult.isUnderflow() || stepResult.isOverflow())
			{
				break;
			}

			if (!stepResult.isMalformed() && !stepResult.isUnmappable())
			{
				assert false;
			}

			// For malformed or unmappable input, length() bytes are copied one per char while
			// space lasts, so byte 0xE9 becomes char U+00E9.
			int len = stepResult.length();
			while (len > 0)
			{
				if (charBuffer.remaining() <= 0)
				{
					break;
				}

				charBuffer.put((char)(byteBuffer.get() & 0xff));
				len--;
			}
		}

		// Unread bytes, whether from an unfinished sequence or from a full chars array, are kept
		// for the next call.
		pendingCount = byteBuffer.remaining();
		if (pendingCount > 0)
		{
			pendingBytes = new byte[pendingCount];
			byteBuffer.get(pendingBytes);
		}

		if (cr.isError())
		{
			int errorCount = cr.length();
			pendingBytes = new byte[errorCount];
			byteBuffer.position(byteBuffer.position() - errorCount);
			byteBuffer.get(pendingBytes);
			pendingCount = errorCount;
		}

		if (cr.isOverflow())
		{
			// not enough space in char buffer
			throw new IllegalArgumentException("Decode Overflow: insufficient space in the 'chars' array.");
		}

		// With chars.length 10 and charIndex 2, charCount is 8; if 3 slots stay free, the call
		// returns 5.
		totalchars = charCount - charBuffer.remaining();

		charsDecoded += totalchars;

		return charsDecoded;
	}

}
