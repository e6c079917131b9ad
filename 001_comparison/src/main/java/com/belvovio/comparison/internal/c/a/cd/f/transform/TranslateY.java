/*
 * Renders a single-axis shift as translateY(offset) text. The float offset is formatted through
 * ByteStringConverter.FORMAT_PROVIDER, with no unit suffix.
 */
package com.belvovio.comparison.internal.c.a.cd.f.transform;

import com.belvovio.comparison.internal.core.engine.html.rendering.formatting.ByteStringConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;

public class TranslateY extends TransformBase {
    private float offset;

    @Override
    public String toString() {
        return StringUtils.format(ByteStringConverter.FORMAT_PROVIDER, "translateY({0})", new Object[]{Float.valueOf(this.offset)});
    }
}
