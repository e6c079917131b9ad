/*
 * Contract for a frame's origin and extent points, enabled flag and opacity.
 */
package com.belvovio.comparison.internal.shapes;

public interface FrameSettings {
    FramePoint getOrigin();

    FramePoint getExtent();

    boolean isEnabled();

    void setEnabled(boolean value);

    int getOpacity();

    void setOpacity(int value);
}
