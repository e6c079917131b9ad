/*
 * Represents an entity instance number followed by its KeyedValue content, positioned at the
 * instance token. getTokens flattens it into the instance token followed by the content's tokens.
 * matches requires an equal number and matching content, so matching recurses into the KeyedValue
 * tree, which among the shown subclasses is a KeywordValue or a KeywordListValue.
 */
package com.belvovio.comparison.internal.c.a.cd.f.value;

import com.belvovio.comparison.internal.engine.core.model.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.c.a.cd.f.token.EntityInstanceToken;
import com.belvovio.comparison.internal.c.a.cd.f.token.Token;
import com.belvovio.comparison.internal.collections3.ItemList;

public class EntityValue extends Value {
    private int value;

    public final int getValue() {
        return this.value;
    }

    private KeyedValue content;

    public final KeyedValue getContent() {
        return this.content;
    }

    public int getKind() {
        return 6;
    }

    public EntityValue(EntityInstanceToken entityInstanceToken, KeyedValue content) {
        super(entityInstanceToken.getLine(), entityInstanceToken.getColumn());
        this.value = entityInstanceToken.getValue();
        this.content = content;
    }

    /**
     * For content that yields tokens [k, v], the result is [instance token, k, v], and the
     * instance token is rebuilt at -1, -1.
     */
    public java.util.List<Token> getTokens() {
        java.util.List<Token> result = new ItemList<Token>();
        result.add(new EntityInstanceToken(getValue(), -1, -1));
        java.util.Iterator<Token> tokenIter = getContent().getTokens().iterator();
        try {
            while (tokenIter.hasNext()) {
                Token t = (Token) (tokenIter.next());
                result.add(t);
            }
        } finally {
            // Runs even if iteration throws, releasing the iterator when it implements Disposable.
            if (TypeUtils.isInstanceOf(tokenIter, Disposable.class)) {
                ((Disposable) tokenIter).dispose();
            }
        }
        return result;
    }

    public boolean matches(Value node) {
        if (ObjectUtils.areEqual(this, node)) {
            return true;
        }
        // Numbers are compared first, so content is compared only for values that have the same
        // number.
        if (TypeUtils.isInstance(node, EntityValue.class) && NumberParser.areEqual(getValue(), ((EntityValue) node).getValue()) && (getContent()).matches(((EntityValue) node).getContent())) {
            return true;
        }
        return false;
    }
}
