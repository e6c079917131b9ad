// Stand-in for the imaging engine's pixel layout (internal.imaging2.PixelFormat), which stands
// nowhere in the tree: the bits of each channel, the kind of pixel (0 grayscale, 1 color, 2 palette
// index), the name of that kind, and whether the channels are indexed into a palette.
package com.belvovio.comparison.internal.imaging2;

public class PixelFormat {

    /** Eight-bit grayscale. */
    public static final PixelFormat GRAYSCALE = create(new int[] {8}, 0);

    private final int[] bitsPerChannel;
    private final int pixelType;
    private final String pixelTypeName;
    private final boolean indexed;

    private PixelFormat(int[] bitsPerChannel, int pixelType, String pixelTypeName, boolean indexed) {
        this.bitsPerChannel = bitsPerChannel.clone();
        this.pixelType = pixelType;
        this.pixelTypeName = pixelTypeName;
        this.indexed = indexed;
    }

    public static PixelFormat create(int[] bitsPerChannel, int pixelType) {
        return new PixelFormat(bitsPerChannel, pixelType, null, false);
    }

    public static PixelFormat createNamed(int[] bitsPerChannel, int pixelType, String pixelTypeName) {
        return new PixelFormat(bitsPerChannel, pixelType, pixelTypeName, false);
    }

    public static PixelFormat create(int[] bitsPerChannel, int pixelType, String pixelTypeName, boolean indexed) {
        return new PixelFormat(bitsPerChannel, pixelType, pixelTypeName, indexed);
    }

    /** Eight bits each of red, green and blue. */
    public static PixelFormat getRgb() {
        return create(new int[] {8, 8, 8}, 1);
    }

    /** Eight bits each of red, green, blue and alpha. */
    public static PixelFormat getRgba() {
        return create(new int[] {8, 8, 8, 8}, 1);
    }

    /** Eight bits of gray and eight of alpha. */
    public static PixelFormat getGrayscaleAlpha() {
        return create(new int[] {8, 8}, 0);
    }
}
