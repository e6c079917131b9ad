package com.belvovio.comparison.internal.c.a.cd.f.geometry6;

import com.belvovio.comparison.internal.c.a.cd.f.units.Measurable;
import com.belvovio.comparison.internal.c.a.cd.shapes.Shape;

/**
 * Implementations accept only types that are both Shape and Measurable.
 */
public interface AreaMeasurable<T extends Shape & Measurable> {
    double perimeterOf(T shape);

    double areaOf(T shape);
}
