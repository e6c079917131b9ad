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

    /** The quality is not applied: pages are written at javax.imageio's default JPEG quality. */
    public JpegDevice(Resolution resolution, int quality) {
        this(resolution);
    }

    public JpegDevice(int width, int height) {
        super(null, width, height);
    }

    @Override
    protected String format() {
        return "jpg";
    }
}
