/*
 * XMP value that renders its key and value as key:value followed by a semicolon, so key "a" with
 * value "b" gives "a:b;".
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.xmpdata;

import com.belvovio.comparison.internal.c.a.cd.f.xmpvalue.AbstractXmpValue;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

public final class KeyValueItem extends AbstractXmpValue {

    private static final String[] renditionClasses = {"default", "draft", "low-res", "proof", "screen", "thumbnail"};

    private String key;
    private String value;

    @Override
    public String asString() {
        return StringUtils.format("{0}:{1};", new Object[] {this.key, this.value});
    }
}
