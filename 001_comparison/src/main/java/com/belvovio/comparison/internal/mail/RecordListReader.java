/*
 * Flattens a cookie's attributes and extras into one list of comma-separated parts. Attribute
 * parts come first, then parts from each extra in order.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class RecordListReader
{
    static EmptyList<String> collectParts(Cookie cookie)
    {
        EmptyList<String> extraParts = new EmptyList<String>();
        if (!StringUtils.isNullOrEmpty(cookie.getAttributes()))
        {
            extraParts.addRange(ArrayUtils.asList(StringUtils.split(cookie.getAttributes(), ',')));
        }

        if (cookie.getExtras() != null)
        {
            for (String extra : cookie.getExtras())
            {
                // For an extra with the fixed prefix, only the text after its first '=' is split.
                // A prefixed extra with no '=' after its first character adds nothing.
                if (StringUtils.startsWith(extra, StringDecoder.decode(new byte[] {}), (short) 5))
                {
                    if (StringUtils.indexOfChar(extra, '=') > 0)
                    {
                        String[] values = StringUtils.split(StringUtils.substring(extra, StringUtils.indexOfChar(extra, '=') + 1), ',');
                        for (String value : values)
                        {
                            extraParts.addItem(value);
                        }
                    }

                }
                else
                {
                    // Any other extra is split whole on commas, so "a,b" adds "a" and "b".
                    extraParts.addRange(ArrayUtils.asList(StringUtils.split(extra, ',')));
                }
            }
        }

        return extraParts;
    }

}
