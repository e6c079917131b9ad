/*
 * Holds strings split on commas by TokenReader, and joins them back with commas in toString.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class StringList {

    private final EmptyList<String> items = new EmptyList<>();

    public StringList() {
    }

    public StringList(String input) {
        TokenReader tokenReader = new TokenReader(input, ",");
        while (tokenReader.hasMoreTokens()) items.addItem(tokenReader.nextToken());
    }

    @Override
    public String toString() {
        ParamBuilder outputBuilder = new ParamBuilder();
        // For the items "a" and "b" the builder holds "a,b,", and the return gives "a,b". An empty
        // list returns an empty string.
        for (Object item : items) outputBuilder.append((String) item).appendChar(',');
        // drop the trailing separator
        return (outputBuilder.length() > 0) ? outputBuilder.substring(0, outputBuilder.length() - 1) : outputBuilder.toString();
    }
}
