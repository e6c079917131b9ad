/*
 * An empty final class with no members.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex;

public final class RegexConstants {
}
