package com.belvovio.comparison.html.model.styles;

/**
 * The style of a compared HTML node, held as CSS text.
 */
public interface NodeStyle {
    void setProperty(String name, String value);

    /**
     * Writes back the property's value as it was when the style was loaded.
     */
    void refreshProperty(String name);

    String getFullCssText();

    void clearStyle();

    Object deepClone();
}
