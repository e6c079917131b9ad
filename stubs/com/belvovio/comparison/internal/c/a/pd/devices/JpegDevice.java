package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.devices.Resolution;

/**
 * Stand-in for the PDF engine's JPEG image device (see ImageDevice).
 */
public class JpegDevice extends ImageDevice {
    public JpegDevice() {
        this(new Resolution(150));
    }

    public JpegDevice(Resolution resolution) {
        super(resolution, 0, 0);
    }

    public JpegDevice(int width, int height) {
        super(null, width, height);
    }

    @Override
    protected String format() {
        return "jpg";
    }
}
