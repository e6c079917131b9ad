/*
 * Declares no members; it is the common base the math element interfaces here extend.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathElement
{
}
