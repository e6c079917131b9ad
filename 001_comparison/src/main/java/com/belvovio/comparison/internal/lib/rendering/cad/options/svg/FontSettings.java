/*
 * Holds the ways a font can be supplied for SVG rendering: by source file name, source stream,
 * plain stream or URI, along with a dispose-stream flag and a store type. Every property except
 * the plain font stream is tagged with CadAttribute, and its getter and setter carry the same
 * attribute name. No field has an initializer, so strings, streams and the store type start as
 * null and the flag starts as false.
 */
package com.belvovio.comparison.internal.lib.rendering.cad.options.svg;

import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.lib.rendering.cad.system.attributes.CadAttribute;

public class FontSettings {
    @CadAttribute(name = "SourceFontFileName")
    public final String getSourceFontFileName() {
        return sourceFontFileName;
    }
    @CadAttribute(name = "SourceFontFileName")
    public final void setSourceFontFileName(String value) {
        sourceFontFileName = value;
    }
    private String sourceFontFileName;

    @CadAttribute(name = "SourceFontStream")
    public final InputSource2 getSourceFontStream() {
        return sourceFontStream;
    }
    @CadAttribute(name = "SourceFontStream")
    public final void setSourceFontStream(InputSource2 value) {
        sourceFontStream = value;
    }
    private InputSource2 sourceFontStream;
    /**
     * Unlike the other properties, this pair has no CadAttribute, so anything that finds
     * properties by that annotation will not see it.
     */
    public final InputSource2 getFontStream() {
        return fontStream;
    }
    public final void setFontStream(InputSource2 value) {
        fontStream = value;
    }
    private InputSource2 fontStream;

    @CadAttribute(name = "FontFileUri")
    public final String getFontFileUri() {
        return fontFileUri;
    }
    @CadAttribute(name = "FontFileUri")
    public final void setFontFileUri(String value) {
        fontFileUri = value;
    }
    private String fontFileUri;

    @CadAttribute(name = "DisposeStream")
    public final boolean isDisposeStream() {
        return disposeStream;
    }
    @CadAttribute(name = "DisposeStream")
    public final void setDisposeStream(boolean value) {
        disposeStream = value;
    }
    private boolean disposeStream;

    @CadAttribute(name = "FontStoreType")
    public final FontStoreType getFontStoreType() {
        return fontStoreType;
    }
    @CadAttribute(name = "FontStoreType")
    public final void setFontStoreType(FontStoreType value) {
        fontStoreType = value;
    }
    /**
     * Stays null until set, so readers must handle a missing store type.
     */
    private FontStoreType fontStoreType;
}
