/*
 * Font program subclass that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.s.c.font;

public class SubsetFont extends FontProgram
{

}
