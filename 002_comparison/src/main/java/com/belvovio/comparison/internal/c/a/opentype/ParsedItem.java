/*
 * FontNameRecord that also keeps an integer index. It passes info, token and start to the base
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class ParsedItem extends FontNameRecord {
    private int index;

    public ParsedItem(int index, String info, ParseToken token, long start) {
        super(info, token, start);
        this.index = index;
    }
}
