package com.belvovio.comparison.internal.c.a.cd.extensions;

/**
 * Extension for {@link com.belvovio.comparison.internal.c.a.cd.StringFormat}
 *
 */
public class StringFormatExtensions {
}
