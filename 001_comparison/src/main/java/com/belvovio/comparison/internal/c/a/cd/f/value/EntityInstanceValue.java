/*
 * Wraps an integer entity instance number as a Value. It is built either from an
 * EntityInstanceToken, keeping that token's position, or from a bare int with position -1, -1. Two
 * such values match when their numbers are equal, and its token list is one freshly built
 * EntityInstanceToken.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.EntityInstanceToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class EntityInstanceValue extends Value {
    private int value;

    public final int getValue() {
        return this.value;
    }

    public int getKind() {
        return 7;
    }

    /**
     * No source position: line and column are both set to -1.
     */
    public EntityInstanceValue(int value) {
        super(-1, -1);
        this.value = value;
    }

    public EntityInstanceValue(EntityInstanceToken entityInstanceToken) {
        super(entityInstanceToken.getLine(), entityInstanceToken.getColumn());
        this.value = entityInstanceToken.getValue();
    }

    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        // A new token is built from the number alone, so the original token's position is not
        // carried over.
        result.add(new EntityInstanceToken(getValue(), -1, -1));
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        if (TypeUtils.isInstance(node, EntityInstanceValue.class) && NumberParser.areEqual(getValue(), ((EntityInstanceValue) node).getValue())) {
            return true;
        }
        return false;
    }
}
