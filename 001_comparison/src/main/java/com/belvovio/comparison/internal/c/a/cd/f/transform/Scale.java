/*
 * Renders a two-axis scaling as scale(x, y) text. Both factors are always written, even when
 * equal, and each is formatted through ByteStringConverter.FORMAT_PROVIDER.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Scale extends TransformBase {
    private float x;
    private float y;

    @Override
    public String toString() {
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, "scale({0}, {1})",
                new Object[]{Float.valueOf(this.x), Float.valueOf(this.y)});
    }
}
