/*
 * Exposes one animation frame's timing, offset, transparency flag, disposal method and raster
 * data.
 */
package com.belvovio.comparison.internal.imaging2;

public interface AnimationFrame {
    int getFrameTime();
    int getFrameTop();
    int getFrameLeft();
    boolean isTransparent();
    int getDisposalMethod();
    RasterImage getFrameData();
}
