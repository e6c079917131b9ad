/*
 * Contract for objects carrying a Curves value with read and write access.
 */
package com.belvovio.comparison.internal.c.a.cd.f.properties;

import com.belvovio.comparison.internal.c.a.cd.fileformats.collada.fileparser.elements.Curves;

public interface CurvesHolder {
    Curves getCurves();

    void setCurves(Curves curves);
}
