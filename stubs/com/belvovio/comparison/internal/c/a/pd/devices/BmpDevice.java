package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.devices.Resolution;

/**
 * Stand-in for the PDF engine's BMP image device (see ImageDevice).
 */
public class BmpDevice extends ImageDevice {
    public BmpDevice() {
        this(new Resolution(150));
    }

    public BmpDevice(Resolution resolution) {
        super(resolution, 0, 0);
    }

    public BmpDevice(int width, int height) {
        super(null, width, height);
    }

    @Override
    protected String format() {
        return "bmp";
    }
}
