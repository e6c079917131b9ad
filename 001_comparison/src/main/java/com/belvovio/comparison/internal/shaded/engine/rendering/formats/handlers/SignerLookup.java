/*
 * Gets the RenderingSettings service from a TopologyRasterizer by asking for it under its own
 * type.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.handlers;

import com.belvovio.comparison.internal.shaded.engine.rendering.formats.base.helpers.TypeUtils;
import com.belvovio.comparison.internal.shaded.engine.rendering.formats.raster.TopologyRasterizer;

public class SignerLookup {

    /**
     * @param renderer TopologyRasterizer
     * @return RenderingSettings
     */
    public static RenderingSettings getSigner(TopologyRasterizer renderer) {
        // A null service passes through the cast as null, while an object of another type raises
        // ClassCastException.
        return (RenderingSettings) renderer.getService(TypeUtils.typeOf(RenderingSettings.class));
    }
}
