/*
 * Implements ITabFactory without declaring any members of its own.
 */
package com.belvovio.comparison.internal.c.a.s;

public class TabFactory implements ITabFactory
{
}
