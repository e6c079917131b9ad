/*
 * Immutable pairing of a text with a number. For null or empty text, of returns the shared EMPTY
 * instance, whose text is null and whose number is 0, so of("", 5) reports 0 rather than 5.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

class TextValue
{
    private static final TextValue EMPTY;
    private final String text;
    private final int number;
    
    protected TextValue(String val, int number2) {
        this.text = val;
        this.number = number2;
    }
    
    public static TextValue of(String val, int number) {
        if (StringUtil.isNullOrEmpty(val)) {
            return empty();
        }
        return new TextValue(val, number);
    }
    
    public String getText() {
        return this.text;
    }
    
    public static TextValue empty() {
        return TextValue.EMPTY;
    }
    
    public int getNumber() {
        return this.number;
    }
    
    static {
        EMPTY = new TextValue(null, 0);
    }
}
