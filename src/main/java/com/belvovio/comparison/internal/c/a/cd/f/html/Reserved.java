/*
 * Declares an empty public final class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.f.html;

public final class Reserved
{
}
