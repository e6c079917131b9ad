/*
 * Declares a mutable group of plotting options as get/set pairs: precision, a Transform2, a
 * QualityLevel, and closed and filled flags, with no behavior or defaults.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cache;

import com.belvovio.comparison.internal.c.a.cd.f.fD.Transform2;
import com.belvovio.comparison.internal.codec.options.QualityLevel;

public interface PlotSettings
{
    int getPrecision();

    void setPrecision(int value);

    Transform2 getTransform();

    void setTransform(Transform2 value);

    QualityLevel getQuality();

    void setQuality(QualityLevel value);

    boolean isClosed();

    void setClosed(boolean closed);

    boolean isFilled();

    void setFilled(boolean filled);
}
