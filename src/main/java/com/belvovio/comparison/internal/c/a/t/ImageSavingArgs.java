/*
 * Resource-saving arguments with an int format that the constructor sets to 7. Only code in this
 * package can change it, because the setter is package-private.
 */
package com.belvovio.comparison.internal.c.a.t;

public class ImageSavingArgs extends ResourceSavingArgs {
    private int format;

    public ImageSavingArgs() {
        setFormat(7);
    }

    final void setFormat(int value) {
        format = value;
    }
}
