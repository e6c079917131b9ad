/*
 * Holds a key and a value, which are set only by the two-argument constructor. toString renders
 * both through one format pattern, with the key as the first argument.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class StringPair
{
    private String key;
    private String value;
    
    public StringPair() {
    }
    
    public StringPair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
    
    @Override
    public String toString() {
        return StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { this.key, this.value });
    }
}
