/*
 * Combines two rules with short-circuit logical OR, and renders as the two rules' text joined by
 * ||.
 */
package com.belvovio.comparison.internal.c.a.h.f.ruleCombinators;

import com.belvovio.comparison.internal.thirdparty.engine.markup.formatting.runtime.system.text.CssStringBuilder;

public class OrPredicate<TEntity> extends AbstractPredicate<TEntity> {
    private Rule<TEntity> left;
    private Rule<TEntity> right;

    public OrPredicate(Rule<TEntity> left, Rule<TEntity> right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean test(TEntity entity) {
        // The right rule is tested only when the left one fails, so its evaluation is skipped on
        // the first success.
        if (this.left.test(entity)) {
            return true;
        }

        return this.right.test(entity);
    }

    @Override
    public String toString() {
        CssStringBuilder b = new CssStringBuilder();
        b.appendObject(left);
        b.append(" || ");
        b.appendObject(right);
        return b.toString();
    }
}
