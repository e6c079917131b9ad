/*
 * Read-only character sequence giving its length and the character at an index.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

public interface TextSource {
    int length();
    char charAt(int index);
}
