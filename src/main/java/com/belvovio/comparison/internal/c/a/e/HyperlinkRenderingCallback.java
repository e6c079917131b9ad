package com.belvovio.comparison.internal.c.a.e;

/**
 * Represents a hyperlink rendering callback.
 */
public interface HyperlinkRenderingCallback {

    public String invoke(String url);
}
