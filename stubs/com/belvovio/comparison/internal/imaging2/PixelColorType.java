// Stand-in for the imaging engine's kinds of pixel data (internal.imaging2.PixelColorType), which
// stand nowhere in the tree. Their names are not known here: a kind is named by its number, as a
// .NET enum names a value it has no constant for.
package com.belvovio.comparison.internal.imaging2;

public final class PixelColorType {
    private PixelColorType() {
    }

    public static String toString(Class<?> type, long value) {
        return Long.toString(value);
    }
}
