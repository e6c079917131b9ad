// Stand-in for the imaging engine's kinds of pixel data (internal.core.media.imaging.PixelDataType),
// which stand nowhere in the tree. Their names are not known here: a kind is named by its number, as
// a .NET enum names a value it has no constant for.
package com.belvovio.comparison.internal.core.media.imaging;

public final class PixelDataType {
    private PixelDataType() {
    }

    public static String toString(Class<?> type, long value) {
        return Long.toString(value);
    }
}
