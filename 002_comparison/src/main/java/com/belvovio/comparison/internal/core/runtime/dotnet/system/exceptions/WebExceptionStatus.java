/*
 * Enum type that cannot be instantiated and exists only as a registered set of named values. Its
 * static initializer registers a SimpleEnum for this class with Integer as the underlying type,
 * holding 21 constants numbered 0 through 20.
 */
package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.Enum;

/// <summary>
/// Defines status codes for the WebException class.
/// </summary>
@SuppressWarnings("serial")
public final class WebExceptionStatus extends Enum
{
	private WebExceptionStatus()
	{
	}

	static
	{
		// Registration runs during class initialization, so the constants exist only once
		// WebExceptionStatus has been loaded.
		Enum.register(new Enum.SimpleEnum(WebExceptionStatus.class, Integer.class)
		{
			{
				addConstant("Success", 0L);
				addConstant("NameResolutionFailure", 1L);
				addConstant("ConnectFailure", 2L);
				addConstant("ReceiveFailure", 3L);
				addConstant("SendFailure", 4L);
				addConstant("PipelineFailure", 5L);
				addConstant("RequestCanceled", 6L);
				addConstant("ProtocolError", 7L);
				addConstant("ConnectionClosed", 8L);
				addConstant("TrustFailure", 9L);
				addConstant("SecureChannelFailure", 10L);
				addConstant("ServerProtocolViolation", 11L);
				addConstant("KeepAliveFailure", 12L);
				addConstant("Pending", 13L);
				addConstant("Timeout", 14L);
				addConstant("ProxyNameResolutionFailure", 15L);
				addConstant("UnknownError", 16L);
				addConstant("MessageLengthLimitExceeded", 17L);
				addConstant("CacheEntryNotFound", 18L);
				addConstant("RequestProhibitedByCachePolicy", 19L);
				addConstant("RequestProhibitedByProxy", 20L);
			}
		});
	}
}
