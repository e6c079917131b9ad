/*
 * Holds an ordered list of KeywordValue entries. Its tokens are the entries' tokens joined in
 * order, and it matches another KeywordListValue when Value.equalLists accepts both entry lists.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class KeywordListValue extends KeyedValue {

    /**
     * Starts as an empty list for the two-argument constructor, while the three-argument
     * constructor replaces it with the caller's list.
     */
    private java.util.List<KeywordValue> entries = new ItemList<KeywordValue>();

    public final java.util.List<KeywordValue> getEntries() {
        return this.entries;
    }

    public int getKind() {
        return 5;
    }

    public KeywordListValue(int line, int column) {
        super(line, column);
    }

    public KeywordListValue(int line, int column, java.util.List<KeywordValue> entries) {
        super(line, column);
        this.entries = entries;
    }

    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        for (KeywordValue entry : getEntries()) {
            // Each entry's token list is copied before iterating, so entries yielding [a, b] and
            // [c] give the result [a, b, c].
            for (Token t : new ItemList<Token>(entry.getTokens())) {
                result.add(t);
            }
        }
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (!TypeUtils.isInstance(node, KeywordListValue.class)) {
            return false;
        }
        KeywordListValue otherObj = (KeywordListValue) node;
        return Value.equalLists(getEntries(), otherObj.entries);
    }
}
