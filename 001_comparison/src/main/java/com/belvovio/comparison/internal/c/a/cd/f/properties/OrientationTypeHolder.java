/*
 * Contract for objects storing a single OrientationTypes value with a getter and setter.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.OrientationTypes;

public interface OrientationTypeHolder {
    OrientationTypes getOrientationType();

    void setOrientationType(OrientationTypes value);
}
