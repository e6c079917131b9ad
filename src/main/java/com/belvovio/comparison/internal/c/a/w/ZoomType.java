/*
 * Final class with a private constructor, so it cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.w;

public final class ZoomType {
    private ZoomType() {
    }
}
