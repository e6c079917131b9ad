/*
 * Renders a single rotation as rotate(angle) text. The float is written through
 * ByteStringConverter.FORMAT_PROVIDER, and the pattern adds no unit suffix.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Rotate extends TransformBase {
    private float angle;

    @Override
    public String toString() {
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, "rotate({0})", new Object[]{Float.valueOf(this.angle)});
    }
}
