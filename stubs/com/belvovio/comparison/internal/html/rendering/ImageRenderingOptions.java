// Stand-in for the HTML engine's image rendering options (internal.html.rendering). The tree's
// copy (internal.vendor.engine.html.rendering.image) needs the engine's own .NET runtime layer and
// drawing units, which stand nowhere. It keeps the image format, numbered as the tree's ImageFormat
// (1 Jpeg, 2 Png, 3 Bmp, 4 Gif, 5 Tiff), and the page background.
package com.belvovio.comparison.internal.html.rendering;

import com.belvovio.comparison.internal.css.units.ArgbColor;

public class ImageRenderingOptions {

    private final int format;
    private ArgbColor backgroundColor = new ArgbColor();

    public ImageRenderingOptions(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public ArgbColor getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(ArgbColor value) {
        backgroundColor = value;
    }
}
