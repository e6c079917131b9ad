/*
 * Exposes the package-private ImageDevice.renderPage to callers outside this package, passing
 * device and page straight through.
 */
package com.belvovio.comparison.internal.c.a.pd.devices;

import com.belvovio.comparison.internal.pdf.internal.color.RenderTarget;
import com.belvovio.comparison.internal.pdf.Page2;

public class RenderHelper {
    private RenderHelper() {

    }

    public static RenderTarget renderPage(ImageDevice device, Page2 page) {
        return device.renderPage(page);
    }

}
