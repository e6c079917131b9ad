// Stand-in for the imaging engine's raw pixel data layout (internal.imaging2.RawDataSettings), which
// stands nowhere in the tree: the pixel format and the palette that an encoder writes.
package com.belvovio.comparison.internal.imaging2;

public class RawDataSettings {

    private PixelFormat pixelDataFormat;
    private Palette colorPalette;

    public void setPixelDataFormat(PixelFormat value) {
        pixelDataFormat = value;
    }

    public void setColorPalette(Palette value) {
        colorPalette = value;
    }
}
