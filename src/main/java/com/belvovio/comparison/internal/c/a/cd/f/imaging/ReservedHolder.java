/*
 * Declares an empty public class with no fields and no methods.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

public class ReservedHolder {
}
