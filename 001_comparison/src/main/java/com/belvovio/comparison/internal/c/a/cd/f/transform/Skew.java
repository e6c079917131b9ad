/*
 * Renders a two-angle skew as skew(angleX, angleY) text. Both angles are always written, even when
 * one is zero, and each is formatted through ByteStringConverter.FORMAT_PROVIDER.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Skew extends TransformBase {
    private float angleX;
    private float angleY;

    @Override
    public String toString() {
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, "skew({0}, {1})",
                new Object[]{Float.valueOf(this.angleX), Float.valueOf(this.angleY)});
    }
}
