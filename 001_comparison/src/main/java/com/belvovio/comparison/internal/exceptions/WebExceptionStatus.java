/*
 * Enum-style holder that registers twenty-one named outcomes of a web request with the EnumBase
 * registry, using Integer as the underlying type; the class itself is never instantiated.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class WebExceptionStatus extends EnumBase
{
    /**
     * The private constructor blocks instantiation, so the class is used only through its
     * registered values.
     */
    private WebExceptionStatus()
    {
    }

    static
    {
        // Registration happens once, in the static initializer, when the class is first
        // initialised; values run consecutively from Success at 0 to RequestProhibitedByProxy at
        // 20.
        register(new StandardEnumInfo(WebExceptionStatus.class, Integer.class)
        {
            {
                addValue("Success", 0L);
                addValue("NameResolutionFailure", 1L);
                addValue("ConnectFailure", 2L);
                addValue("ReceiveFailure", 3L);
                addValue("SendFailure", 4L);
                addValue("PipelineFailure", 5L);
                addValue("RequestCanceled", 6L);
                addValue("ProtocolError", 7L);
                addValue("ConnectionClosed", 8L);
                addValue("TrustFailure", 9L);
                addValue("SecureChannelFailure", 10L);
                addValue("ServerProtocolViolation", 11L);
                addValue("KeepAliveFailure", 12L);
                addValue("Pending", 13L);
                addValue("Timeout", 14L);
                addValue("ProxyNameResolutionFailure", 15L);
                addValue("UnknownError", 16L);
                addValue("MessageLengthLimitExceeded", 17L);
                addValue("CacheEntryNotFound", 18L);
                addValue("RequestProhibitedByCachePolicy", 19L);
                addValue("RequestProhibitedByProxy", 20L);
            }
        });
    }
}
