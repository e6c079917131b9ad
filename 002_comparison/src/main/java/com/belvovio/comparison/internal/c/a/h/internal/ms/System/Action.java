package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Encapsulates a method that has a single parameter and does not return a value.
 * 
 * @param <T> The type of the parameter of the method that this delegate
 * encapsulates.
 */
public abstract class Action<T> extends MulticastDelegate {
	/**
	 * Invokes the method represented by the current delegate.
	 * @param obj The parameter of the method that this delegate encapsulates.
	 */
	public abstract void invoke(T obj);
}
