/*
 * Renders a three-axis scaling as scale3d(x, y, z) text. The factors are written in x, y, z order,
 * each formatted through ByteStringConverter.FORMAT_PROVIDER, with no unit suffix.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Scale3d extends TransformBase {
    private float x;
    private float y;
    private float z;

    @Override
    public String toString() {
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, "scale3d({0}, {1}, {2})",
                new Object[]{Float.valueOf(this.x), Float.valueOf(this.y), Float.valueOf(this.z)});
    }
}
