/*
 * Decoder buffer that never yields chars: fallback always throws DecoderFallbackException with a
 * null message, the bytes and the index.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

public final class ExceptionDecoderFallbackBuffer extends DecoderFallbackBuffer

{
		public int getRemaining()
		{
			return 0;
		}

		public boolean fallback(byte[] bytesUnknown, int index)
		{
			throw new DecoderFallbackException(null, bytesUnknown, index);
		}

		public char getNextChar()
		{
			return 0;
		}

}
