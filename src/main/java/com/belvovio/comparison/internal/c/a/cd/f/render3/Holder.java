/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.cd.f.render3;

final class Holder
{
}
