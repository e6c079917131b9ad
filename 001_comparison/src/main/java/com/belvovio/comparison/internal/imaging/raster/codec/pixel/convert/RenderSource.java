/*
 * Contract for checking a stream against an integer signature and building a layer resource from
 * it.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.imaging.BinaryStream;

public interface RenderSource {
    boolean canRender(BinaryStream bs, int signature);

    ResourceBase createLayer(BinaryStream bs, int id);
}
