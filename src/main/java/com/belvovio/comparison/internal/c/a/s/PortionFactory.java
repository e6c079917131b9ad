/*
 * Declares IPortionFactory with no members and no state of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public class PortionFactory implements IPortionFactory
{
}
