/*
 * Exposes a single ValueElement11 through getPlan to implementing types.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

public abstract interface PlanProvider
{
    ValueElement11 getPlan();
}
