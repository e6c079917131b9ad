package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents interface to provide preferred text encoding.
 */
public interface IPreferredTextEncodingProvider {
}
