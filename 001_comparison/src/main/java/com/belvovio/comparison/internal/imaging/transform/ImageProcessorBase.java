/*
 * Base for image processors that register with ResourceTracker under their resource key when
 * constructed and unregister when managed resources are released. It also has a helper that fills
 * in a default palette for low-bit raw data.
 */
package com.belvovio.comparison.internal.imaging.transform;

import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.RawDataSettings;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.TiffPalettes;
import com.belvovio.comparison.internal.core.lib.imaging.internal.resources.ResourceTracker;
import com.belvovio.comparison.internal.core.lib.imaging.internal.tiling.RenderingSettings;

public abstract class ImageProcessorBase extends RenderingSettings {
    protected ImageProcessorBase(RasterImage image, Rectangle2 bounds) {
        super(image, bounds);
        registerResource();
    }

    protected static void ensurePalette(RawDataSettings rawDataSettings) {
        if (rawDataSettings != null) {
            // Formats above 8 bits per pixel need no palette; at 8 or fewer, a missing palette is
            // replaced with the default TIFF palette, and null settings are ignored.
            if (rawDataSettings.getPixelDataFormat().getBitsPerPixel() > 8) {
                return;
            }

            if (rawDataSettings.getColorPalette() == null) {
                rawDataSettings.setColorPalette(TiffPalettes.defaultPalette());
            }
        }
    }

    @Override
    protected void releaseManagedResources() {
        ResourceTracker.unregister(this);
        super.releaseManagedResources();
    }

    private void registerResource() {
        ResourceTracker.register(this, getResourceKey());
    }
}
