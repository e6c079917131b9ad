/*
 * Holds rendering options exposed under the names given by AccessorAnnotation. The constructor
 * sets default fonts settings and the DEFAULT vendor, and takes the language name from the current
 * culture. It then derives the character set from that language through CharsetResolver.
 * updateCharSet leaves the character set alone once charSetChanged is true; at construction the
 * flag is still false, so the character set is always derived there.
 */
package com.belvovio.comparison.internal.core.engine.html.impl.layout3;

import com.belvovio.comparison.internal.core.engine.html.CharsetResolver;
import com.belvovio.comparison.internal.core.engine.html.FontsSettings;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.system.globalization.Culture;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.reflection.AccessorAnnotation;
import com.belvovio.comparison.internal.core.engine.html.impl.vendors.BrowserVendor;
import com.belvovio.comparison.internal.core.engine.html.jsmap.ByteStringConverter;
import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.core.engine.html.jsmap.OdfParseException;

public class RenderingSettings extends ComponentBase implements OdfParseException, ByteStringConverter {
    /**
     * Starts as null, since no constructor step assigns it.
     */
    private String userStyleSheet;
    private String language;
    private String charSet;
    private boolean languageChanged;
    private boolean charSetChanged;
    /**
     * Starts at 0, since the constructor leaves it unset.
     */
    private int cssEngineMode;
    private FontsSettings fontsSettings;
    private BrowserVendor vendor;

    public RenderingSettings() {
        setFontsSettings(new FontsSettings());
        setVendor(BrowserVendor.DEFAULT);

        // The language depends on the culture current when the object is built, so instances built
        // under different cultures start with different languages and character sets.
        this.language = Culture.getCurrent().getInfo().getName();
        updateCharSet(this.language);
    }

    @AccessorAnnotation("CSSEngineMode")
    public final int getCSSEngineMode() {
        return this.cssEngineMode;
    }

    @AccessorAnnotation("FontsSettings")
    private void setFontsSettings(FontsSettings fontsSettings) {
        this.fontsSettings = fontsSettings;
    }

    @AccessorAnnotation("Vendor")
    public final void setVendor(BrowserVendor value) {
        this.vendor = value;
    }

    @Override
    @AccessorAnnotation("UserStyleSheet")
    public final String getUserStyleSheet() {
        return this.userStyleSheet;
    }

    @AccessorAnnotation("Language")
    public final String getLanguage() {
        return this.language;
    }

    @AccessorAnnotation("CharSet")
    public final String getCharSet() {
        return this.charSet;
    }

    private void updateCharSet(String language) {
        // Once charSetChanged is true, a character set already in place is kept rather than
        // replaced by one derived from the language.
        if (!this.charSetChanged) {
            this.charSet = CharsetResolver.fromLanguage(language).getCharSet();
        }
    }

    @AccessorAnnotation("IsLanguageChanged")
    public final boolean isLanguageChanged() {
        return this.languageChanged;
    }

    @AccessorAnnotation("IsCharSetChanged")
    public final boolean isCharSetChanged() {
        return this.charSetChanged;
    }
}
