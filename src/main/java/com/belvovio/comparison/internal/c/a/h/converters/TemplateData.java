/*
 * Declares an empty public final class with no members.
 */
package com.belvovio.comparison.internal.c.a.h.converters;

public final class TemplateData
{
}
