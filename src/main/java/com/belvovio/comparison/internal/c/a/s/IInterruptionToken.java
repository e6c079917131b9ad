/*
 * Empty interface: it declares no methods and extends no other type.
 */
package com.belvovio.comparison.internal.c.a.s;

public abstract interface IInterruptionToken
{

}
