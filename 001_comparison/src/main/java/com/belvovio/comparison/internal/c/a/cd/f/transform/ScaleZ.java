/*
 * Renders a single-axis scaling as scaleZ(factor) text. The float factor is formatted through
 * ByteStringConverter.FORMAT_PROVIDER, with no unit suffix.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class ScaleZ extends TransformBase {
    private float factor;

    @Override
    public String toString() {
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, "scaleZ({0})", new Object[]{Float.valueOf(this.factor)});
    }
}
