/*
 * Wraps an int as a Value, built either from an IntegerToken, keeping its position, or from a bare
 * int at -1, -1. It matches another IntegerValue with an equal number, and its token list is one
 * new IntegerToken.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.IntegerToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class IntegerValue extends Value {
    private int value;

    public final int getValue() {
        return this.value;
    }

    public int getKind() {
        return 8;
    }

    public IntegerValue(int value) {
        super(-1, -1);
        this.value = value;
    }

    public IntegerValue(IntegerToken integerToken) {
        super(integerToken.getLine(), integerToken.getColumn());
        this.value = integerToken.getValue();
    }

    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        // The rebuilt token has no source position, so tokens for a parsed value lose their
        // original line and column.
        result.add(new IntegerToken(getValue(), -1, -1));
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        // Only IntegerValue instances are compared, so an EntityInstanceValue with the same number
        // does not match.
        if (TypeUtils.isInstance(node, IntegerValue.class) && NumberParser.areEqual(getValue(), ((IntegerValue) node).getValue())) {
            return true;
        }
        return false;
    }
}
