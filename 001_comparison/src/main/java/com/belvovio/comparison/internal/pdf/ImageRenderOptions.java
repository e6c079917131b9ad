/*
 * Holds image rendering settings on top of ExportOptions: an optional callback plus transparency,
 * grayscale and antialias flags, with SVG set as the default format. The nested types describe
 * what the callback is given (an image resource and its format) and the formats it can be told
 * about.
 */
package com.belvovio.comparison.internal.pdf;

public class ImageRenderOptions extends ExportOptions {
    /**
     * Null means no callback is set; the flags below default to opaque, colour and antialiased
     * output.
     */
    private ImageRenderCallback callback = null;
    private boolean useTransparency = false;
    private boolean grayscale = false;
    private boolean antialias = true;

    public ImageRenderCallback getCallback() {
        return callback;
    }

    public boolean isUseTransparency() {
        return useTransparency;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isAntialias() {
        return antialias;
    }

    public ImageRenderOptions() {
        format = SaveFormat.Svg;
    }

    public interface ImageRenderCallback {
        String render(ImageRenderSettings imageRenderSettings);
    }

    /**
     * The constructor fixes the resource type to Image; the format is assigned afterwards through
     * setFormat.
     */
    public static class ImageRenderSettings extends BorderedFormat.Resource {
        private ImageFormat2 format;

        public ImageRenderSettings() {
            super(BorderedFormat.ResourceType.Image);
        }

        public void setFormat(ImageFormat2 format2) {
            format = format2;
        }
    }

    /**
     * Each constant carries an integer code equal to its declaration position, from 0 for Jpeg up
     * to 5 for Unknown.
     */
    public enum ImageFormat2 {
        Jpeg(0),
        Png(1),
        Bmp(2),
        Gif(3),
        Tiff(4),
        Unknown(5);

        private final int value;

        private ImageFormat2(int value) {
            this.value = value;
        }
    }
}
