/*
 * Exposes a dictionary from polyline profile segments to orientation types, plus a setter for one
 * profile's orientation. The interface itself does not tie the two together.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;
import com.belvovio.comparison.internal.collections3.Dictionary2;

public interface OrientationMapHolder {
    Dictionary2<PolyLineSegment2, OrientationTypes> getOrientationMap();

    void setProfileOrientation(PolyLineSegment2 profile, OrientationTypes orientation);
}
