/*
 * Holds an ordered list of Token items and renders them as one string by concatenating the text of
 * each token.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.collections.NodeLookup;
import com.belvovio.comparison.internal.fields.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.fields.runtime.helpers.BitUtils;
import com.belvovio.comparison.internal.fields.runtime.text.TextBuilder;

class ElementList {
    private NodeLookup<Token> items;

    /**
     * Returns the backing list itself, so changes made through it alter this element list.
     */
    public NodeLookup<Token> getItems() {
        return items;
    }

    ElementList() {
        this.items = new ObjectList<Token>();
    }

    @Override
    public String toString() {
        TextBuilder stringBuilder = new TextBuilder();
        // Tokens are appended in list order with no separator. IntValue tokens use formatValue,
        // ListValue2 tokens use toText, and any other token falls back to appendObject.
        for (Token token : items) {
            IntValue numberToken = BitUtils.tryCast(token, IntValue.class);
            if (numberToken != null) {
                stringBuilder.append(numberToken.formatValue());
            } else {
                ListValue2 arrayToken = BitUtils.tryCast(token, ListValue2.class);
                if (arrayToken != null) {
                    stringBuilder.append(arrayToken.toText());
                } else {
                    stringBuilder.appendObject(token);
                }
            }
        }
        return stringBuilder.toString();
    }
}
