package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.NodeNamesFilter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

/**
 * Table row element. Its indexes and cells are computed from the current tree on each call.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLTableRowElement extends HTMLElement {

    /**
     * Initializes a new instance of the {@link HTMLTableRowElement} class.
     *
     * @param name     The name.
     * @param document The document.
     */
    public HTMLTableRowElement(QualifiedName name, Document document) {
        super(name, document);
    }

    /**
     * Gets the index of the row.
     *
     * @return The index of the row.
     */
    @DOMNameAttribute
    public int getRowIndex() {
        // Returns -1 when the row has no enclosing table.
        HTMLTableElement table = this.getParentOfType(HTMLTableElement.class);
        if (table != null) {
            // This index counts across all sections of the table. Example: with one THEAD row, the
            // second TBODY row has rowIndex 2.
            return this.getRowIndexInScopeOfCollection(table.getRows());
        }
        return -1;
    }

    /**
     * Gets the index of the section row.
     *
     * @return The index of the section row.
     */
    @DOMNameAttribute
    public int getSectionRowIndex() {
        // This index counts only within the row's own section. The second TBODY row in the example
        // above has sectionRowIndex 1.
        HTMLTableSectionElement section = this.getParentOfType(HTMLTableSectionElement.class);
        if (section != null) {
            return this.getRowIndexInScopeOfCollection(section.getRows());
        }
        return -1;
    }

    /**
     * Gets the cells.
     *
     * @return The cells.
     */
    @DOMNameAttribute
    public HTMLCollection getCells() {
        // TH and TD are both counted in one collection, so insertCell and deleteCell indexes
        // include header cells.
        return new FilteredHTMLCollection(this, new NodeNamesFilter("TH", "TD"));
    }

    /**
     * Gets the align.
     *
     * @return The align.
     */
    @DOMNameAttribute
    public String getAlign() {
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
     * Gets the ch off.
     *
     * @return The ch off.
     */
    @DOMNameAttribute
    public String getChOff() {
        return this.getAttributeOrDefault("charoff", StringExtensions.Empty);
    }

    /**
     * Sets the ch off.
     *
     * @param value The ch off.
     */
    @DOMNameAttribute
    public void setChOff(String value) {
        this.setAttribute("charoff", value);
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
     * Insert cell.
     *
     * @param index the cell index.
     * @return the inserted cell.
     */
    @SuppressWarnings("ConstantConditions")
    @DOMNameAttribute
    public HTMLElement insertCell(int index) {
        HTMLCollection cells = this.getCells();
        // Valid indexes run from -1 to the cell count inclusive, and out-of-range values throw.
        // New cells are always TD, even in a header row.
        if (index >= -1 && index <= cells.getLength()) {
            HTMLElement cell = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getOwnerDocument().createElement("TD"), HTMLElement.class);
            // Both -1 and the cell count append the new cell after all existing children.
            if (index == -1 || index == cells.getLength()) {
                return (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.appendChild(cell), HTMLElement.class);
            }

            // The new cell goes before the cell currently at index, and that cell and everything
            // after it move up by one.
            return (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.insertBefore(cell, cells.get_Item(index)), HTMLElement.class);
        }

        throw ExceptionFactory.createIndexOutOfRangeException();
    }

    /**
     * Delete cell.
     *
     * @param index the index.
     */
    @SuppressWarnings("ConstantConditions")
    @DOMNameAttribute
    public void deleteCell(int index) {
        HTMLCollection cells = this.getCells();
        // -1 removes the last cell. On a row with no cells -1 does nothing.
        if (index == -1 && cells.getLength() == 0) {
            return;
        }
        if (index >= -1 && index < cells.getLength()) {
            HTMLElement cell = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(index != -1 ? cells.get_Item(index) : cells.get_Item(cells.getLength() - 1), HTMLElement.class);
            // The cell is removed through its own parent element rather than through this row.
            cell.getParentElement().removeChild(cell);
        } else {
            throw ExceptionFactory.createIndexOutOfRangeException();
        }
    }
}
