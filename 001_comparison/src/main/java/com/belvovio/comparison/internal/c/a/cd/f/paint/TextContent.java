package com.belvovio.comparison.internal.c.a.cd.f.paint;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;

/**
 * Paint shape #40 — holds string content.
 */
public class TextContent extends Shape {
    /**
     * Null until setContent runs, and getContent returns null until then.
     */
    private String content;

    /**
     * Gets the string content.
     *
     * @return the content string.
     */
    public final String getContent() {
        return content;
    }

    /**
     * Sets the string content.
     *
     * @param value the string to store as content.
     */
    public final void setContent(String value) {
        // Stored as given; null and empty strings are both accepted.
        this.content = value;
    }

    /**
     * Gets the binary type code of this paint shape.
     */
    @Override
    public byte getTypeCode() {
        return HandleParser.toByte(40);
    }
}
