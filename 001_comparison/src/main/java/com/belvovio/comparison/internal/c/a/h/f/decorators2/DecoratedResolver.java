/*
 * Builds a chain of visitors: each resolver creates an instance of the decorator class named by
 * its subclass's type argument and wraps it around either the visitor made by an inner resolver or
 * the visitor it was given. The inner resolver's apply runs first, so the outermost resolver's
 * decorator ends up wrapping all the others.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators2;

import com.belvovio.comparison.internal.c.a.h.f.walk.WalkerListener;
import com.belvovio.comparison.internal.c.a.h.f.walk.Visitor;
import com.belvovio.comparison.internal.delegates.Reflection;

import java.lang.reflect.ParameterizedType;

public abstract class DecoratedResolver<TDecoratorStrategy extends WalkerListener> implements StrategyResolver {
    // Decorator type taken from the type argument of the concrete subclass.
    private Class<TDecoratorStrategy> strategyType = (Class<TDecoratorStrategy>) (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    /**
     * Inner resolver; it stays null after the no-argument constructor, and then apply wraps its
     * argument directly.
     */
    private StrategyResolver decorated;

    public DecoratedResolver() {
    }

    public DecoratedResolver(StrategyResolver resolver) {
        decorated = resolver;
    }

    @Override
    public Visitor apply(Visitor visitor) {
        if (decorated != null) {
            return Reflection.<TDecoratorStrategy>createInstance(strategyType).wrap(decorated.apply(visitor));
        }

        return Reflection.<TDecoratorStrategy>createInstance(strategyType).wrap(visitor);
    }

    @Override
    public Visitor resolve() {
        // The chain starts from null, so the bottom decorator wraps null unless the inner resolver
        // ignores its argument, as TypeResolver.apply does.
        return apply(null);
    }
}
