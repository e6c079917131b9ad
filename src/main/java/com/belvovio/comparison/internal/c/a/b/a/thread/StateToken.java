/*
 * An empty marker type passed with the state to TokenCallback delegates.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

public class StateToken
{
}
