/*
 * Declares an empty final class with no members.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.constants;

public final class ConverterConstants {
}
