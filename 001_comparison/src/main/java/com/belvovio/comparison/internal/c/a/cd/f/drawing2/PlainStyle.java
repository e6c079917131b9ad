/*
 * Subclass of StyleNode that adds no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.f.drawing2;

public class PlainStyle extends StyleNode
{
}
