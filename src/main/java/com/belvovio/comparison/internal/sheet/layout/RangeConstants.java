/*
 * Final class with only a private constructor, so it cannot be instantiated; it declares nothing
 * else.
 */
package com.belvovio.comparison.internal.sheet.layout;

public final class RangeConstants
{
    private RangeConstants() {
    }
}
