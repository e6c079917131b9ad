/*
 * Empty package-private class with no fields or methods.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class Placeholder
{
}
