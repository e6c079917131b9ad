/*
 * Ends a resolver chain: it creates an instance of the visitor class given as its subclass's type
 * argument, and apply ignores the incoming visitor and returns that new instance.
 */
package com.belvovio.comparison.internal.c.a.h.f.decorators2;

import com.belvovio.comparison.internal.c.a.h.f.walk.Visitor;
import com.belvovio.comparison.internal.delegates.Reflection;

import java.lang.reflect.ParameterizedType;

public abstract class TypeResolver<TStrategy extends Visitor> implements StrategyResolver
{
	/**
	 * The concrete class must extend TypeResolver directly with a concrete type argument;
	 * otherwise the cast to ParameterizedType in the constructor fails.
	 */
	private Class<TStrategy> strategyType;

	public TypeResolver() {
		// Strategy type taken from the type argument of the concrete subclass.
		strategyType = (Class<TStrategy>) (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
	}

	@Override
	public Visitor resolve() {
		return Reflection.<TStrategy>createInstance(strategyType);
	}

	@Override
	public Visitor apply(Visitor visitor) {
		return resolve();
	}
}
