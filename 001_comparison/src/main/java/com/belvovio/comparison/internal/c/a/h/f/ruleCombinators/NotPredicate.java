/*
 * Inverts another rule's result and renders as "!(" followed by that rule's text and ")".
 */
package com.belvovio.comparison.internal.c.a.h.f.ruleCombinators;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.system.text.CssStringBuilder;

public class NotPredicate<TEntity> extends AbstractPredicate<TEntity> {
    /**
     * Set once at construction; every test call delegates to it.
     */
    private final Rule<TEntity> negated;

    public NotPredicate(Rule<TEntity> negated) {
        this.negated = negated;
    }

    @Override
    public boolean test(TEntity entity) {
        return !this.negated.test(entity);
    }

    @Override
    public String toString() {
        CssStringBuilder b = new CssStringBuilder();
        b.append("!(");
        b.appendObject(negated);
        b.append(")");
        return b.toString();
    }
}
