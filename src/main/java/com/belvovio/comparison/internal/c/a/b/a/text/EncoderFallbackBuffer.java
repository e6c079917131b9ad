/*
 * Per-use encoder fallback state driven by fallback, getNextChar and getRemaining.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

public abstract class EncoderFallbackBuffer

{
		protected EncoderFallbackBuffer()
		{
		}

		public abstract int getRemaining();

		public abstract boolean fallback(char charUnknown, int index);

		public abstract char getNextChar();

		/**
		 * Drains by calling getNextChar until it returns 0, so a subclass must eventually return 0
		 * or this never ends.
		 */
		public void reset()
		{
			while (getNextChar() != 0);
		}

	
}
