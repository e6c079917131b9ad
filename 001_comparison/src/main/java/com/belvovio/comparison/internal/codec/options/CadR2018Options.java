/*
 * Describes CadR2018 export: it reports the CadR2018 format, claims streamed and direct-render
 * output, and exposes an origin point with no setter.
 */
package com.belvovio.comparison.internal.codec.options;

import com.belvovio.comparison.internal.imaging.ImageFormat2;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;

/**
 * Export options for the CadR2018 format.
 **/
public class CadR2018Options extends ExportOptionsBase {
    /**
     * The origin point; (0, 0, 0) by default.
     */
    public final HomogeneousPoint getOrigin() {
        return origin;
    }

    private HomogeneousPoint origin = new HomogeneousPoint(0.0, 0.0, 0.0);

    @Override
    public ImageFormat2 getFormat() {
        return ImageFormat2.CadR2018;
    }

    /**
     * Returning true makes the inherited isRenderable return true even when no layers are set.
     */
    @Override
    public boolean isStreamed() {
        return true;
    }

    @Override
    public boolean isDirectRender() {
        return true;
    }
}
