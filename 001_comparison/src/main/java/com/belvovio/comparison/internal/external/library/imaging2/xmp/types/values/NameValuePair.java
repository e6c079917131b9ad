/*
 * Renders a name and value as one XMP text item.
 */
package com.belvovio.comparison.internal.external.library.imaging2.xmp.types.values;

import com.belvovio.comparison.internal.external.library.imaging2.xmp.types.ButtonRecordData;
import com.belvovio.comparison.internal.external.library.imaging2.internal.system.StringFormatter;

/**
 * The name and value pair.
 */
public final class NameValuePair extends ButtonRecordData {

    private final static String[] QUALITY_LEVELS = new String[]
            {
                    "default",
                    "draft",
                    "low-res",
                    "proof",
                    "screen",
                    "thumbnail",
            };

    private String name;
    private String value;

    /**
     * To the XMP string.
     *
     * @return The value.
     */
    @Override
    public String toXmpString() {
        // A trailing semicolon follows each pair: name "a" and value "b" give "a:b;".
        return StringFormatter.format("{0}:{1};", new Object[]{this.name, this.value});
    }
}
