/*
 * Reads a system property under a decoded key and falls back to a decoded default when the
 * property is null or empty.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class ImapSystemProperties
{
    public static String resolve()
    {
        String property = System.getProperty(StringDecoder.decode(new byte[]{}));

        return StringUtils.isNullOrEmpty(property) ? StringDecoder.decode(new byte[]{}) : property;
    }
}
