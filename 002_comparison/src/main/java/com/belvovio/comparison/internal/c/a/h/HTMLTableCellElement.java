package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

/**
 * Element for a single table cell. The owning row counts both TH and TD as cells, so this class
 * backs either name.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLTableCellElement extends HTMLElement {

    /**
     * Initializes a new instance of the {@link HTMLTableCellElement} class.
     *
     * @param name     The name.
     * @param document The document.
     */
    public HTMLTableCellElement(QualifiedName name, Document document) {
        super(name, document);
    }

    /**
     * Gets the cell index.
     *
     * @return The cell index.
     */
    @DOMNameAttribute
    public int getCellIndex() {
        // The index only means something inside a row. Without an enclosing row the result is -1.
        HTMLTableRowElement row = this.getParentOfType(HTMLTableRowElement.class);
        if (row != null) {
            // The position is taken within the row's TH/TD collection, so header and data cells
            // share one numbering. In <tr><th/><td/></tr> the td has index 1.
            return this.getRowIndexInScopeOfCollection(row.getCells());
        }
        return -1;
    }

    /**
     * Gets the abbr.
     *
     * @return The abbr.
     */
    @DOMNameAttribute
    public String getAbbr() {
        return this.getAttributeOrDefault("abbr", StringExtensions.Empty);
    }

    /**
     * Sets the abbr.
     *
     * @param value The abbr.
     */
    @DOMNameAttribute
    public void setAbbr(String value) {
        this.setAttribute("abbr", value);
    }

    /**
     * Gets the align.
     *
     * @return The align.
     */
    @DOMNameAttribute
    public String getAlign() {
        // Every string attribute here reads back as an empty string when absent, so callers cannot
        // tell an absent attribute from an empty one.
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
     * Gets the axis.
     *
     * @return The axis.
     */
    @DOMNameAttribute
    public String getAxis() {
        return this.getAttributeOrDefault("axis", StringExtensions.Empty);
    }

    /**
     * Sets the axis.
     *
     * @param value The axis.
     */
    @DOMNameAttribute
    public void setAxis(String value) {
        this.setAttribute("axis", value);
    }

    /**
     * Gets the background color.
     *
     * @return The background color.
     */
    @DOMNameAttribute
    public String getBgColor() {
        return this.getAttributeOrDefault("bgcolor", StringExtensions.Empty);
    }

    /**
     * Sets the background color.
     *
     * @param value The background color.
     */
    @DOMNameAttribute
    public void setBgColor(String value) {
        this.setAttribute("bgcolor", value);
    }

    /**
     * Gets the ch.
     *
     * @return The ch.
     */
    @DOMNameAttribute
    public String getCh() {
        // The accessor is named ch, but the markup attribute is "char". Likewise chOff maps to
        // "charoff".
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
     * Gets the col span.
     *
     * @return The col span.
     */
    @DOMNameAttribute
    public int getColSpan() {
        // An absent colspan reads as 1, so a plain cell spans one column.
        return this.getAttributeOrDefault("colspan", 1);
    }

    /**
     * Sets the col span.
     *
     * @param value The col span.
     */
    @DOMNameAttribute
    public void setColSpan(int value) {
        this.setAttribute("colspan", value);
    }

    /**
     * Gets the headers.
     *
     * @return The headers.
     */
    @DOMNameAttribute
    public String getHeaders() {
        return this.getAttributeOrDefault("headers", StringExtensions.Empty);
    }

    /**
     * Sets the headers.
     *
     * @param value The headers.
     */
    @DOMNameAttribute
    public void setHeaders(String value) {
        this.setAttribute("headers", value);
    }

    /**
     * Gets the height.
     *
     * @return The height.
     */
    @DOMNameAttribute
    public String getHeight() {
        return this.getAttributeOrDefault("height", StringExtensions.Empty);
    }

    /**
     * Sets the height.
     *
     * @param value The height.
     */
    @DOMNameAttribute
    public void setHeight(String value) {
        this.setAttribute("height", value);
    }

    /**
     * Gets no wrap.
     *
     * @return The no wrap.
     */
    @DOMNameAttribute
    public boolean getNoWrap() {
        // nowrap is a boolean attribute. Its presence alone means true, so nowrap="false" still
        // reads as true.
        return this.hasAttribute("nowrap");
    }

    /**
     * Sets the no wrap.
     *
     * @param value the no wrap.
     */
    @DOMNameAttribute
    public void setNoWrap(boolean value) {
        // Adds the attribute when value is true and removes it when false, which keeps getNoWrap
        // in step with the setter.
        this.toggleAttribute("nowrap", value);
    }

    /**
     * Gets the row span.
     *
     * @return The row span.
     */
    @DOMNameAttribute
    public int getRowSpan() {
        // An absent rowspan reads as 1, the same as colspan.
        return this.getAttributeOrDefault("rowspan", 1);
    }

    /**
     * Sets the row span.
     *
     * @param value The row span.
     */
    @DOMNameAttribute
    public void setRowSpan(int value) {
        this.setAttribute("rowspan", value);

    }

    /**
     * Gets the scope.
     *
     * @return The scope.
     */
    @DOMNameAttribute
    public String getScope() {
        return this.getAttributeOrDefault("scope", StringExtensions.Empty);
    }

    /**
     * Sets the scope.
     *
     * @param value The scope.
     */
    @DOMNameAttribute
    public void setScope(String value) {
        this.setAttribute("scope", value);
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
