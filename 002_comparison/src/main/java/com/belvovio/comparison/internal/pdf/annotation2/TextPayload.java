/*
 * Exposes an appearance page and a text string through getters; the class declares no constructor
 * or setter.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

public final class TextPayload {
    private Page2 appearance;
    private java.lang.String text;
    private final static com.belvovio.comparison.internal.pdf.annotation2.engine.util.FontStyleSet TEXT_KEY = new
            com.belvovio.comparison.internal.pdf.annotation2.engine.util.FontStyleSet("Text");

    public Page2 getAppearance() {
        return appearance;
    }

    public java.lang.String getText() {
        return text;
    }
}
