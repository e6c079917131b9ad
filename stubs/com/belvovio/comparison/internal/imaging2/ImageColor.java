// Stand-in for the imaging engine's color (internal.imaging2.ImageColor), which stands nowhere in the tree:
// one 32-bit ARGB value. bG and k make a color from its channels, aFl from a packed ARGB value; jot()
// copies it; jop() is transparent white and jos() opaque white. getName() gives the eight lowercase
// hex digits of the ARGB value ("ff102030"), which the image comparison reads channel by channel.
package com.belvovio.comparison.internal.imaging2;

public final class ImageColor {

    private final int argb;

    private ImageColor(int argb) {
        this.argb = argb;
    }

    public static ImageColor aFl(int argb) {
        return new ImageColor(argb);
    }

    public static ImageColor bG(int red, int green, int blue) {
        return bG(255, red, green, blue);
    }

    public static ImageColor bG(int alpha, int red, int green, int blue) {
        return new ImageColor((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
    }

    public static ImageColor k(byte alpha, byte red, byte green, byte blue) {
        return bG(alpha, red, green, blue);
    }

    public static ImageColor jop() {
        return new ImageColor(0x00FFFFFF);
    }

    public static ImageColor jos() {
        return new ImageColor(0xFFFFFFFF);
    }

    public ImageColor jot() {
        return new ImageColor(argb);
    }

    public int toArgb() {
        return argb;
    }

    public byte getA() {
        return (byte) (argb >>> 24);
    }

    public byte getR() {
        return (byte) (argb >> 16);
    }

    public byte getG() {
        return (byte) (argb >> 8);
    }

    public byte getB() {
        return (byte) argb;
    }

    public String getName() {
        return String.format("%08x", argb);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ImageColor && ((ImageColor) other).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
