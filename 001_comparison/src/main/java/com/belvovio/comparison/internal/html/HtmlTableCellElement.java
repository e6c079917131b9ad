/*
 * Models a table cell whose properties map one-to-one onto attributes, strings defaulting to empty
 * and spans to 1, plus a computed cell index that locates the cell inside its nearest enclosing
 * row.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.StringUtils;

/**
 * Represents the HTML table cell element.
 */
@Internal
@Exposed
public class HtmlTableCellElement extends HtmlElement {
    public HtmlTableCellElement(QualifiedName qname, HtmlDocument document) {
        super(qname, document);
    }

    /**
     * Gets the cell index.
     */
    @Exposed
    public int getCellIndex() {
        // Uses the nearest row ancestor, not necessarily the direct parent; the index is this
        // cell's position within that row's cells.
        HTMLTableRowElement2 row = findAncestor(HTMLTableRowElement2.class);
        // A cell with no row ancestor, such as a detached one, reports -1.
        return row != null ? indexIn(row.getCells()) : -1;
    }

    @Exposed
    public String getAbbr() {
        return getAttributeOrDefault("abbr", StringUtils.EMPTY);
    }

    @Exposed
    public void setAbbr(String value) {
        setAttribute("abbr", value);
    }

    @Exposed
    public String getAlign() {
        // Alignment values are stored and returned as raw strings; nothing here checks them
        // against a set of keywords.
        return getAttributeOrDefault("align", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlign(String value) {
        setAttribute("align", value);
    }

    @Exposed
    public String getAxis() {
        return getAttributeOrDefault("axis", StringUtils.EMPTY);
    }

    @Exposed
    public void setAxis(String value) {
        setAttribute("axis", value);
    }

    @Exposed
    public String getBgColor() {
        // The background colour is kept as the attribute's text, not parsed into a colour value.
        return getAttributeOrDefault("bgcolor", StringUtils.EMPTY);
    }

    @Exposed
    public void setBgColor(String value) {
        setAttribute("bgcolor", value);
    }

    @Exposed
    public String getChar() {
        return getAttributeOrDefault("char", StringUtils.EMPTY);
    }

    @Exposed
    public void setChar(String value) {
        setAttribute("char", value);
    }

    @Exposed
    public String getCharOff() {
        return getAttributeOrDefault("charoff", StringUtils.EMPTY);
    }

    @Exposed
    public void setCharOff(String value) {
        setAttribute("charoff", value);
    }

    @Exposed
    public int getColSpan() {
        // A missing colspan reads as 1, the span of an ordinary cell, so layout arithmetic never
        // sees 0 from an absent attribute.
        return getIntAttribute("colspan", 1);
    }

    @Exposed
    public void setColSpan(int value) {
        // Writes the integer back as attribute text; no range check is made, so 0 or negative
        // spans are stored as given.
        setIntAttribute("colspan", value);
    }

    @Exposed
    public String getHeaders() {
        return getAttributeOrDefault("headers", StringUtils.EMPTY);
    }

    @Exposed
    public void setHeaders(String value) {
        setAttribute("headers", value);
    }

    /**
     * Height and width stay strings, so values such as "50%" survive a read and write unchanged.
     */
    @Exposed
    public String getHeight() {
        return getAttributeOrDefault("height", StringUtils.EMPTY);
    }

    @Exposed
    public void setHeight(String value) {
        setAttribute("height", value);
    }

    @Exposed
    public boolean isNoWrap() {
        // No-wrap is presence-based: the attribute existing at all means true.
        return hasAttribute("nowrap");
    }

    @Exposed
    public void setNoWrap(boolean value) {
        setBooleanAttribute("nowrap", value);
    }

    @Exposed
    public int getRowSpan() {
        // Rowspan defaults to 1 for the same reason as colspan.
        return getIntAttribute("rowspan", 1);
    }

    @Exposed
    public void setRowSpan(int value) {
        setIntAttribute("rowspan", value);
    }

    @Exposed
    public String getScope() {
        return getAttributeOrDefault("scope", StringUtils.EMPTY);
    }

    @Exposed
    public void setScope(String value) {
        setAttribute("scope", value);
    }

    @Exposed
    public String getVAlign() {
        return getAttributeOrDefault("valign", StringUtils.EMPTY);
    }

    @Exposed
    public void setVAlign(String value) {
        setAttribute("valign", value);
    }

    @Exposed
    public String getWidth() {
        return getAttributeOrDefault("width", StringUtils.EMPTY);
    }

    @Exposed
    public void setWidth(String value) {
        setAttribute("width", value);
    }
}
