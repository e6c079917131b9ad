/*
 * Holds a default FloatRect with all four values set to 2.0.
 */
package com.belvovio.comparison.internal.layout5;

final class PaddingDefaults {

    private static final FloatRect DefaultInsets = new FloatRect(2.0F, 2.0F, 2.0F, 2.0F);

    private static final class Placeholder {}
}
