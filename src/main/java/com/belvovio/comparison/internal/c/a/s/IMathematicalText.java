/*
 * Adds no members to IMathElement; it only types mathematical text elements.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathematicalText extends IMathElement
{
}
