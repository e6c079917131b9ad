/*
 * ArgumentException that can carry the undecodable bytes and their position; index stays -1 unless
 * the three-argument constructor supplies one.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

@RuntimeMarker
public final class DecoderFallbackException extends ArgumentException
{

		private byte[] bytesUnknown;
		private int index = -1;

		public DecoderFallbackException()
		{
			super("Value does not fall within the expected range.");
		}

		public DecoderFallbackException(String message)
		{
			super(message);
		}

		public DecoderFallbackException(String message, byte[] bytesUnknown, int index)
		{
			super(message);
			// Keeps the caller's array reference as given.
			this.bytesUnknown = bytesUnknown;
			this.index = index;
		}

}
