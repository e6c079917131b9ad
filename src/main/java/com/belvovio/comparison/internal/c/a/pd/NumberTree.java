/*
 * Declares an instantiable class with no fields or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.pd;

public class NumberTree {
}
