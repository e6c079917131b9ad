/*
 * Holds the six arguments of a font-writing call as fields; beginInvoke forwards them unchanged to
 * writeFontHandler.invoke, which must be assigned before the asynchronous invocation starts.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.threading.AsyncInvocation;

class EmbeddedFontsHtmlControllerInternal$WriteFontHandler$1 extends AsyncInvocation {
    IHtmlGenerator generator;
    IFontData originalFont;
    IFontData substitutedFont;
    String fontStyle;
    String fontWeight;
    byte[] fontData;
    EmbeddedFontsHtmlControllerInternal.WriteFontHandler writeFontHandler;

    @Override
    public void beginInvoke() {
        writeFontHandler.invoke(generator, originalFont, substitutedFont, fontStyle, fontWeight, fontData);
    }
}
