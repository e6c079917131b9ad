package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Element for table columns. It carries presentation attributes and a span count that apply to the
 * columns it covers.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLTableColElement extends HTMLElement {

    /**
     * Initializes a new instance of the {@link HTMLTableColElement} class.
     *
     * @param name     The name.
     * @param document The document.
     */
    public HTMLTableColElement(QualifiedName name, Document document) {
        super(name, document);
    }

    /**
     * Gets the align.
     *
     * @return The align.
     */
    @DOMNameAttribute
    public String getAlign() {
        // String attributes read back as an empty string when absent. Only span has a non-empty
        // default.
        return this.getAttributeOrDefault("align", StringExtensions.Empty);
    }

    /**
     * Sets the align.
     *
     * @param value The align.
     */
    @DOMNameAttribute
    public void setAlign(String value) {
        this.setAttribute("align", value);
    }

    /**
     * Gets the ch.
     *
     * @return The ch.
     */
    @DOMNameAttribute
    public String getCh() {
        // The markup attribute is "char" and its offset is "charoff". The shorter Java names ch
        // and chOff do not match the markup names.
        return this.getAttributeOrDefault("char", StringExtensions.Empty);
    }

    /**
     * Sets the ch.
     *
     * @param value The ch.
     */
    @DOMNameAttribute
    public void setCh(String value) {
        this.setAttribute("char", value);
    }

    /**
     * Gets the chOff.
     *
     * @return The chOff.
     */
    @DOMNameAttribute
    public String getChOff() {
        return this.getAttributeOrDefault("charoff", StringExtensions.Empty);
    }

    /**
     * Sets the chOff.
     *
     * @param value The chOff.
     */
    @DOMNameAttribute
    public void setChOff(String value) {
        this.setAttribute("charoff", value);
    }

    /**
     * Gets the span.
     *
     * @return The span.
     */
    @DOMNameAttribute
    public int getSpan() {
        // An absent span reads as 1, so a column element without a span covers exactly one column.
        return this.getAttributeOrDefault("span", 1);
    }

    /**
     * Sets the span.
     *
     * @param value The span.
     */
    @DOMNameAttribute
    public void setSpan(int value) {
        this.setAttribute("span", value);
    }

    /**
     * Gets the vertical alignment.
     *
     * @return The vertical alignment.
     */
    @DOMNameAttribute
    public String getVAlign() {
        return this.getAttributeOrDefault("valign", StringExtensions.Empty);
    }

    /**
     * Sets the vertical alignment.
     *
     * @param value The vertical alignment.
     */
    @DOMNameAttribute
    public void setVAlign(String value) {
        this.setAttribute("valign", value);
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    @DOMNameAttribute
    public String getWidth() {
        return this.getAttributeOrDefault("width", StringExtensions.Empty);
    }

    /**
     * Sets the width.
     *
     * @param value The width.
     */
    @DOMNameAttribute
    public void setWidth(String value) {
        this.setAttribute("width", value);
    }

}
