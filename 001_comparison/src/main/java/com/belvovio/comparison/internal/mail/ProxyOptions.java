/*
 * Abstract holder of a retry count starting at 0, a name starting empty and a decoded constant
 * prefix.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Represents proxy options.
 */
public abstract class ProxyOptions
{
    private static final String DEFAULT_PREFIX = StringDecoder.decode(new byte[] {});

    private int retryCount = 0;

    private String name = StringUtils.EMPTY;
}
