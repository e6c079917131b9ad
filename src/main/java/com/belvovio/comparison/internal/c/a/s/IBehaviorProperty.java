/*
 * A behavior property reduced to a single string value.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IBehaviorProperty
{
	String getValue();
}
