/*
 * Splits a comma-delimited string into normalized items and joins them back with commas. Only the
 * string constructor parses; toString rebuilds the text from the stored items.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.mail.core.text.ParamBuilder;
import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

class CommaSeparatedList {
    private final EmptyList<StreamReader> items = new EmptyList<StreamReader>();

    public CommaSeparatedList() {
    }

    public CommaSeparatedList(String raw) {
        TokenReader tokens = new TokenReader(raw, ",");
        while (tokens.hasMoreTokens())
            this.items.addItem(new StreamReader(TextHelper.normalize(tokens.nextToken())));
    }

    @Override
    public String toString() {
        ParamBuilder builder = new ParamBuilder();
        for (StreamReader item : this.items)
            builder.appendText(TextHelper.toText(TextHelper.unwrap(item))).appendChar(',');

        // Cuts the trailing comma the loop leaves, so items a and b give "a,b," and then "a,b"; an
        // empty list returns the builder's text unchanged.
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : builder.toString();
    }
}
