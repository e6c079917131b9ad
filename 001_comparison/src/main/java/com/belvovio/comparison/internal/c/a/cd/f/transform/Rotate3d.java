/*
 * Renders an axis rotation as rotate3d(x, y, z, angle) text. The three axis components come first
 * and the angle last, each formatted through ByteStringConverter.FORMAT_PROVIDER.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class Rotate3d extends TransformBase {
    private float x;
    private float y;
    private float z;
    private float angle;

    @Override
    public String toString() {
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, "rotate3d({0}, {1}, {2}, {3})",
                new Object[]{Float.valueOf(this.x), Float.valueOf(this.y), Float.valueOf(this.z),
                        Float.valueOf(this.angle)});
    }
}
