// Stand-in for the imaging engine's pixel layout (internal.imaging2.PixelFormat), which stands
// nowhere in the tree: the bits of each channel, and the kind of pixel (0 grayscale, 1 color).
package com.belvovio.comparison.internal.imaging2;

public class PixelFormat {

    private final int[] bitsPerChannel;
    private final int pixelType;

    private PixelFormat(int[] bitsPerChannel, int pixelType) {
        this.bitsPerChannel = bitsPerChannel.clone();
        this.pixelType = pixelType;
    }

    public static PixelFormat create(int[] bitsPerChannel, int pixelType) {
        return new PixelFormat(bitsPerChannel, pixelType);
    }
}
