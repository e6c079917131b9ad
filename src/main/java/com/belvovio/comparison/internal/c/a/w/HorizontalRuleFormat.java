package com.belvovio.comparison.internal.c.a.w;

/**
 * Provides formatting for horizontal rules.
 */
public class HorizontalRuleFormat
{
}
