/*
 * Immutable holder that pairs a resource name with its font info and raw bytes. The byte array is
 * stored as given, not copied.
 */
package com.belvovio.comparison.internal.markup.style;

import com.belvovio.comparison.internal.engine.core.html.system.fonts.FontInfo;

public class XpsResource {
    private final String name;
    private final FontInfo font;
    private final byte[] data;

    public XpsResource(String name, FontInfo font, byte[] data) {
        this.name = name;
        this.font = font;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public FontInfo getFont() {
        return font;
    }

    public byte[] getData() {
        return data;
    }
}
