package com.belvovio.comparison.internal.c.a.i.xmp.types.derived;

import com.belvovio.comparison.internal.c.a.i.internal.core.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.xmp.types.XmpTypeBase;

/**
 * This type indicates the degree to which a resource has been reduced in size or quality compared to a reference version.
 */
public final class RenditionClass extends XmpTypeBase {

    private static final String[] classNames = new String[] { "default", "draft", "low-res", "proof", "screen", "thumbnail" };

    private String name;
    private String value;

    @Override
    public String getXmpRepresentation() {
        // Written as name, colon, value, semicolon; name "draft" and value "v1" give "draft:v1;".
        return StringFormatter.format("{0}:{1};", new Object[]{this.name, this.value});
    }
}
