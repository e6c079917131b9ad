/*
 * Combines IMathElement with IMathElementCollection, so a block is an element that also enumerates
 * and adds elements.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface IMathBlock extends IMathElement, IMathElementCollection
{
}
