// Stand-in for the engine runtime's .NET-style image format (internal.c.a.b.a.e.c.v, as .NET's
// ImageFormat), which stands nowhere in the tree: the javax.imageio writer a bitmap is saved with.
// jVH() is JPEG, jVJ() is PNG.
package com.belvovio.comparison.internal.c.a.b.a.e.c;

public final class v {

    private static final v JPEG = new v("jpeg", false);
    private static final v PNG = new v("png", true);

    private final String formatName;
    private final boolean alpha;

    private v(String formatName, boolean alpha) {
        this.formatName = formatName;
        this.alpha = alpha;
    }

    public static v jVH() {
        return JPEG;
    }

    public static v jVJ() {
        return PNG;
    }

    public String getFormatName() {
        return formatName;
    }

    /**
     * Whether the format keeps transparency; without it, images are written over white.
     */
    public boolean hasAlpha() {
        return alpha;
    }
}
