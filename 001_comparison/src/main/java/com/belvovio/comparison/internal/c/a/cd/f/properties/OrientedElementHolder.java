/*
 * Links an object to an OrientsOriginHolder through a getter and setter. It also lets a caller
 * assign an orientation type to a polyline profile segment.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.f.paths.PolyLineSegment2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;

public interface OrientedElementHolder {
    OrientsOriginHolder getOrientedElement();

    void setOrientedElement(OrientsOriginHolder orientedElement);

    void setProfileOrientation(PolyLineSegment2 profile, OrientationTypes orientation);
}
