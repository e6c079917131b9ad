/*
 * ArgumentException that can carry the unencodable char and its position; the defaults are '\0'
 * and -1 unless the three-argument constructor is used.
 */
package com.belvovio.comparison.internal.c.a.b.a.text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.RuntimeMarker;
import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

@RuntimeMarker
public final class EncoderFallbackException extends ArgumentException
{

		private char charUnknown;
		private int index = -1;

		public EncoderFallbackException()
		{
			super("Value does not fall within the expected range.");
		}

		public EncoderFallbackException(String message, char charUnknown, int index)
		{
			super(message);
			this.charUnknown = charUnknown;
			this.index = index;
		}

}
