package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.devices.Resolution;

/**
 * Stand-in for the PDF engine's PNG image device (see ImageDevice).
 */
public class PngDevice extends ImageDevice {
    public PngDevice() {
        this(new Resolution(150));
    }

    public PngDevice(Resolution resolution) {
        super(resolution, 0, 0);
    }

    public PngDevice(int width, int height) {
        super(null, width, height);
    }

    @Override
    protected String format() {
        return "png";
    }
}
