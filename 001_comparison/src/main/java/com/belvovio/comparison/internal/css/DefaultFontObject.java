package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.office.document.internal.FontDescriptor;
import com.belvovio.comparison.internal.core.office.document.internal.FontProvider;

/**
 * Describes information about default font object.
 */
public class DefaultFontObject extends NativeObject {
    private String defaultFontName = "Times New Roman";

    /**
     * Initializes a new instance of the <c>DefaultFontObject</c> class.
     */
    DefaultFontObject(Object syncRoot) {
        super(syncRoot);
    }

    /**
     * Always resolves to the default font with the requested size.
     */
    @Override
    final FontDescriptor resolveFont(String fontName, int fontSize, NamedElement style,
                                           FontProvider fontProvider) {
        // The font name and style are ignored; only the size is passed on.
        return fontProvider.getFont(getDefaultFontName(), fontSize);
    }

    /**
     * Returns the name of the default font.
     */
    public String getDefaultFontName() {
        // Read under the shared sync root.
        synchronized (getSyncRoot()) {
            return this.defaultFontName;
        }
    }
}
