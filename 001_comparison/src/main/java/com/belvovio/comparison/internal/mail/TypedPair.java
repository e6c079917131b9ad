/*
 * A pair of strings with a length-prefixed text form. buildText formats the length of first, then
 * first, then second. The constructor caches that text, and toString returns it. parse and
 * parseValue read such text back, using the number before the first ':' as the length of the first
 * part.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

class TypedPair
{
    private final String text;
    public String first;
    public String second;
    
    public final String getFirst() {
        return this.first;
    }
    
    final void setFirst(final String param) {
        this.first = param;
    }
    
    public final String getSecond() {
        return this.second;
    }
    
    final void setSecond(final String param) {
        this.second = param;
    }
    
    public TypedPair(final String code, final String text) {
        this.setFirst(code);
        this.setSecond(text);
        // The text is computed only here, so later setFirst or setSecond calls, or writes to the
        // public fields, leave toString unchanged.
        this.text = buildText(this);
    }
    
    @Override
    public String toString() {
        return this.text;
    }
    
    public static TypedPair parse(final String text) {
        return parseValue(text);
    }
    
    public static String format(final TypedPair pair) {
        return buildText(pair);
    }
    
    public static String buildText(final TypedPair pair) {
        // Gives null when the pair is null or its first part is null or empty, so such a pair's
        // toString is null.
        return (pair != null && !StringUtils.isNullOrEmpty(pair.getFirst())) ? StringUtils.format(StringDecoder.decode(new byte[] {}), new Object[] { pair.getFirst().length(), pair.getFirst(), pair.getSecond() }) : null;
    }
    
    public static TypedPair parseValue(final String text) {
        // Null, empty or whitespace-only input yields null rather than a pair.
        if (StringUtils.isNullOrEmpty(text) || "".equals(StringUtils.trim(text))) {
            return null;
        }
        // The number before ':' gives the length of the first part.
        final int i = StringUtils.indexOf(text, ':');
        final int[] array = { 0 };
        final boolean ok = IntFormatter.tryParse(StringUtils.substring(text, 0, i), array);
        final int j = array[0];
        // The length must be non-negative and below the full text length; otherwise, or when the
        // prefix is not a number, the whole text becomes first and second is null.
        if (ok && j >= 0 && j < text.length()) {
            final String code = StringUtils.substring(text, i + 1, j);
            // The second part starts after the prefix, the ':' and j characters: for "3:abcxyz", i
            // is 1 and j is 3, so it starts at index 5, giving "xyz".
            final String t = StringUtils.substring(text, i + 1 + j);
            return new TypedPair(code, t);
        }
        return new TypedPair(text, null);
    }
}
