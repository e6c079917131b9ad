package com.belvovio.comparison.internal.c.a.w;

/**
 * Cannot be instantiated, as its sole constructor is private.
 */
public final class JsonSimpleValueParseMode {
    private JsonSimpleValueParseMode() {
    }
}
