/*
 * Contract for an item with a kind that evaluates against a Context.
 */
package com.belvovio.comparison.internal.core.engine.shared.components.transform;

public interface Resolver {
    int getKind();

    Object evaluate(Context context);
}
