/*
 * Contract for a layer gradient effect, exposing its enabled flag, color, opacity and version,
 * rendering, and writing its state to a descriptor.
 */
package com.belvovio.comparison.internal.gradient;

import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ChannelInfo;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.LayerEffects;
import com.belvovio.comparison.internal.core.engine.imaging.formats.tuples.Pair;

public interface GradientEffect {

    boolean isEnabled();

    long getColor();

    byte getOpacity();

    int getVersion();

    /**
     * Returns the resulting pixels paired with the rectangle they cover.
     */
    Pair<int[], Rect> applyEffect(int[] colors, LayerEffects layer, Rect layerBounds, Point2 startPoint,
                                  Point2 endPoint, ChannelInfo maskChannelBounds);


    void updateElement();
}
