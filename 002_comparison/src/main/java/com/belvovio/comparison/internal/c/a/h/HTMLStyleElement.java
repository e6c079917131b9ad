package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ILinkStyle;
import com.belvovio.comparison.internal.c.a.h.dom.css.IStyleSheet;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.stylesheets.StyleSheet;
import com.belvovio.comparison.internal.c.a.h.internal.styling.IStyleSheetHolder;

/**
 * Element for a style block. It holds a parsed style sheet for the styling code through
 * IStyleSheetHolder and exposes the same sheet to script through ILinkStyle.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLStyleElement extends HTMLElement implements ILinkStyle, IStyleSheetHolder {
    /**
     * Initializes a new instance of the {@link HTMLStyleElement} class.
     *
     * @param name     The name.
     * @param document The document.
     */
    public HTMLStyleElement(QualifiedName name, Document document) {
        super(name, document);
        // New elements start enabled. The flag is a plain field, not the disabled attribute, so
        // the markup never reads or writes it.
        this.setDisabled(false);
    }

    private boolean auto_Disabled;

    /**
     * Gets the disabled flag.
     *
     * @return The disabled flag.
     */
    @DOMNameAttribute
    public boolean getDisabled() {
        return auto_Disabled;
    }

    /**
     * Sets the disabled flag.
     *
     * @param value The disabled flag.
     */
    @DOMNameAttribute
    public void setDisabled(boolean value) {
        auto_Disabled = value;
    }

    /**
     * Gets the media.
     *
     * @return The media.
     */
    @DOMNameAttribute
    public String getMedia() {
        // An absent media attribute reads back as an empty string. No default media query is
        // filled in here.
        return this.getAttributeOrDefault("media", StringExtensions.Empty);
    }

    /**
     * Sets the media.
     *
     * @param value The media.
     */
    @DOMNameAttribute
    public void setMedia(String value) {
        this.setAttribute("media", value);
    }

    /**
     * Gets the type.
     *
     * @return The type.
     */
    @DOMNameAttribute
    public String getType() {
        return this.getAttributeOrDefault("type", StringExtensions.Empty);
    }

    /**
     * Sets the type.
     *
     * @param value The type.
     */
    @DOMNameAttribute
    public void setType(String value) {
        this.setAttribute("type", value);
    }

    /**
     * Gets the style sheet.
     *
     * @return The style sheet.
     */
    @Override
    public IStyleSheet getSheet() {
        // getSheet and getStyleSheet return the same field, so both report whatever setStyleSheet
        // last stored.
        return styleSheet;
    }

    /**
     * The style sheet.
     */
    private StyleSheet styleSheet;

    /**
     * Gets the style sheet.
     *
     * @return The style sheet.
     */
    @Override
    public StyleSheet getStyleSheet() {
        return styleSheet;
    }

    /**
     * Sets the style sheet.
     *
     * @param value style sheet.
     */
    @Override
    public void setStyleSheet(StyleSheet value) {
        styleSheet = value;
    }

}
