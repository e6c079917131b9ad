package com.belvovio.comparison.internal.c.a.w;

/**
 * Empty options type; only the implicit default constructor exists.
 */
public class JsonDataLoadOptions {
}
