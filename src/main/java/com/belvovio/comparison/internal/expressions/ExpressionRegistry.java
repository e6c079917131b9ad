/*
 * Wraps a Dictionary from String keys to Expression values, and is itself an Expression, so one
 * registry can be stored inside another.
 */
package com.belvovio.comparison.internal.expressions;

import com.belvovio.comparison.internal.engine.ported.net.system.collections.generic.Dictionary;

public class ExpressionRegistry implements Expression {
    private Dictionary<String, Expression> registry;

    public ExpressionRegistry(Dictionary<String, Expression> registry) {
        this.registry = registry;
    }
}
