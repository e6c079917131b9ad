/*
 * Per-use decoder fallback state: fallback starts a replacement, getNextChar drains it, and reset
 * here does nothing.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

public abstract class DecoderFallbackBuffer
{

		protected DecoderFallbackBuffer()
		{
		}

		public abstract int getRemaining();

		public abstract boolean fallback(byte[] bytesUnknown, int index);

		public abstract char getNextChar();

		public void reset()
		{
		}

}
