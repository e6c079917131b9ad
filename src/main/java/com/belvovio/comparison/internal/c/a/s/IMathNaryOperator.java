/*
 * Joins IMathElement with the read-only operator properties, adding nothing else.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathNaryOperator extends IMathElement, IMathNaryOperatorProperties
{
}
