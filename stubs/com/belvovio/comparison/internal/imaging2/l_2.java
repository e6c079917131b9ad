// Stand-in for the imaging engine's color (internal.imaging2.l_2), which stands nowhere in the tree:
// one 32-bit ARGB value. bG and k make a color from its channels, aFl from a packed ARGB value; jot()
// copies it; jop() is transparent white and jos() opaque white. getName() gives the eight lowercase
// hex digits of the ARGB value ("ff102030"), which the image comparison reads channel by channel.
package com.belvovio.comparison.internal.imaging2;

public final class l_2 {

    private final int argb;

    private l_2(int argb) {
        this.argb = argb;
    }

    public static l_2 aFl(int argb) {
        return new l_2(argb);
    }

    public static l_2 bG(int red, int green, int blue) {
        return bG(255, red, green, blue);
    }

    public static l_2 bG(int alpha, int red, int green, int blue) {
        return new l_2((alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF));
    }

    public static l_2 k(byte alpha, byte red, byte green, byte blue) {
        return bG(alpha, red, green, blue);
    }

    public static l_2 jop() {
        return new l_2(0x00FFFFFF);
    }

    public static l_2 jos() {
        return new l_2(0xFFFFFFFF);
    }

    public l_2 jot() {
        return new l_2(argb);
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
        return other instanceof l_2 && ((l_2) other).argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }
}
