// Stand-in for the engine runtime's .NET-style image format (internal.system.drawing.FormatCode),
// which stands nowhere in the tree: the PNG, JPEG and BMP formats, each one instance.
package com.belvovio.comparison.internal.system.drawing;

public final class FormatCode {

    private static final FormatCode PNG = new FormatCode("Png");
    private static final FormatCode JPEG = new FormatCode("Jpeg");
    private static final FormatCode BMP = new FormatCode("Bmp");

    private final String name;

    private FormatCode(String name) {
        this.name = name;
    }

    public static FormatCode getPng() {
        return PNG;
    }

    public static FormatCode getJpeg() {
        return JPEG;
    }

    public static FormatCode getBmp() {
        return BMP;
    }

    @Override
    public String toString() {
        return name;
    }
}
