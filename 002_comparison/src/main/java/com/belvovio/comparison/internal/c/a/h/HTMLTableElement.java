package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.NodeNameFilter;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.c.a.h.internal.exceptions.ExceptionFactory;

/**
 * Table element. The caption, sections, rows and bodies are looked up again through new filtered
 * collections on every call, so they follow the current tree rather than a cached state.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLTableElement extends HTMLElement {

    /**
     * Initializes a new instance of the {@link HTMLTableElement} class.
     *
     * @param name     The name.
     * @param document The document.
     */
    public HTMLTableElement(QualifiedName name, Document document) {
        super(name, document);
    }

    /**
     * Gets the caption.
     *
     * @return The caption.
     */
    @DOMNameAttribute
    public HTMLTableCaptionElement getCaption() {
        // Returns the caption found by type lookup. Callers in this class treat a null result as
        // "no caption".
        return this.getChildOfType(HTMLTableCaptionElement.class);
    }

    /**
     * Gets the t head.
     *
     * @return The t head.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    public HTMLTableSectionElement getTHead() {
        return this.getTableSection("THEAD");
    }

    /**
     * Gets the t foot.
     *
     * @return The t foot.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    public HTMLTableSectionElement getTFoot() {
        return this.getTableSection("TFOOT");
    }

    /**
     * Gets the table section.
     *
     * @param name The name.
     * @return The table section.
     */
    private HTMLTableSectionElement getTableSection(String name) {
        // Returns the first node whose name matches name (THEAD or TFOOT), or null when nothing
        // matches. Any later duplicates are ignored.
        FilteredHTMLCollection filteredHTMLCollection = new FilteredHTMLCollection(this, new NodeNameFilter(name));
        if (filteredHTMLCollection.getLength() > 0) {
            return (HTMLTableSectionElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(filteredHTMLCollection.get_Item(0), HTMLTableSectionElement.class);
        }
        return null;
    }

    /**
     * Gets the rows.
     *
     * @return The rows.
     */
    @DOMNameAttribute
    public HTMLCollection getRows() {
        // One collection spans every section, so the indexes used by insertRow and deleteRow count
        // THEAD, TBODY and TFOOT rows together.
        return new FilteredHTMLCollection(this, new NodeNameFilter("TR"));
    }

    /**
     * Gets the t bodies.
     *
     * @return The t bodies.
     */
    @DOMNameAttribute
    public HTMLCollection getTBodies() {
        return new FilteredHTMLCollection(this, new NodeNameFilter("TBODY"));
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
     * Gets the border.
     *
     * @return The border.
     */
    @DOMNameAttribute
    public String getBorder() {
        return this.getAttributeOrDefault("border", StringExtensions.Empty);
    }

    /**
     * Sets the border.
     *
     * @param value The border.
     */
    @DOMNameAttribute
    public void setBorder(String value) {
        this.setAttribute("border", value);
    }

    /**
     * Gets the cell padding.
     *
     * @return The cell padding.
     */
    @DOMNameAttribute
    public String getCellPadding() {
        return this.getAttributeOrDefault("cellpadding", StringExtensions.Empty);
    }

    /**
     * Sets the cell padding.
     *
     * @param value The cell padding.
     */
    @DOMNameAttribute
    public void setCellPadding(String value) {
        this.setAttribute("cellpadding", value);
    }

    /**
     * Gets the cell spacing.
     *
     * @return The cell spacing.
     */
    @DOMNameAttribute
    public String getCellSpacing() {
        return this.getAttributeOrDefault("cellspacing", StringExtensions.Empty);
    }

    /**
     * Sets the cell spacing.
     *
     * @param value The cell spacing.
     */
    @DOMNameAttribute
    public void setCellSpacing(String value) {
        this.setAttribute("cellspacing", value);
    }

    /**
     * Gets the frame.
     *
     * @return The frame.
     */
    @DOMNameAttribute
    public String getFrame() {
        return this.getAttributeOrDefault("frame", StringExtensions.Empty);
    }

    /**
     * Sets the frame.
     *
     * @param value The frame.
     */
    @DOMNameAttribute
    public void setFrame(String value) {
        this.setAttribute("frame", value);
    }

    /**
     * Gets the rules.
     *
     * @return The rules.
     */
    @DOMNameAttribute
    public String getRules() {
        // An absent rules attribute reads as "none". The other string attributes of the table read
        // as empty.
        return this.getAttributeOrDefault("rules", "none");
    }

    /**
     * Sets the rules.
     *
     * @param value The rules.
     */
    @DOMNameAttribute
    public void setRules(String value) {
        this.setAttribute("rules", value);
    }

    /**
     * Gets the summary.
     *
     * @return The summary.
     */
    @DOMNameAttribute
    public String getSummary() {
        return this.getAttributeOrDefault("summary", StringExtensions.Empty);
    }

    /**
     * Sets the summary.
     *
     * @param value The summary.
     */
    @DOMNameAttribute
    public void setSummary(String value) {
        this.setAttribute("summary", value);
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

    /**
     * Creates the t head.
     *
     * @return The t head.
     */
    @DOMNameAttribute
    public Element createTHead() {
        // If a head already exists it is returned as is, so repeated calls never add a second
        // THEAD.
        HTMLElement existingHead = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getTHead(), HTMLElement.class);
        if (existingHead != null) {
            return existingHead;
        }

        HTMLElement newHead = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getOwnerDocument().createElement("THEAD"), HTMLElement.class);
        HTMLElement captionElement = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getCaption(), HTMLElement.class);
        if (captionElement != null) {
            // When a caption exists, the head goes right after it. If the caption is the last
            // child, its next sibling is null and insertBefore appends instead.
            return (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.insertBefore(newHead, captionElement.getNextSibling()), HTMLElement.class);
        } else {
            // Without a caption, the head becomes the first element child. With no element
            // children the reference is null and the head is appended.
            return (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.insertBefore(newHead, (Element) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getFirstElementChild(), Element.class)), HTMLElement.class);
        }
    }

    /**
     * Deletes the t head.
     */
    @DOMNameAttribute
    public void deleteTHead() {
        this.removeSectionElement((HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getTHead(), HTMLElement.class));
    }

    /**
     * Creates the t foot.
     *
     * @return The t foot.
     */
    @DOMNameAttribute
    public Element createTFoot() {
        // The foot is always appended at the end and is never positioned relative to the bodies.
        // An existing foot is left in place.
        if (this.getTFoot() == null) {
            this.appendChild(this.getOwnerDocument().createElement("TFOOT"));
        }
        // Re-reads the foot, so the result is the first TFOOT by name, whether it was just added
        // or already present.
        return this.getTFoot();
    }

    /**
     * Deletes the t foot.
     */
    @DOMNameAttribute
    public void deleteTFoot() {
        this.removeSectionElement((HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getTFoot(), HTMLElement.class));
    }

    /**
     * Creates the caption.
     *
     * @return The caption.
     */
    @DOMNameAttribute
    public Element createCaption() {
        if (this.getCaption() == null) {
            // The caption is placed as the first element child. An existing caption is kept, so at
            // most one is created.
            this.insertBefore(this.getOwnerDocument().createElement("CAPTION"), this.getFirstElementChild());
        }
        return this.getCaption();
    }

    /**
     * Deletes the caption.
     */
    @DOMNameAttribute
    public void deleteCaption() {
        this.removeSectionElement((HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getCaption(), HTMLElement.class));
    }

    /**
     * Removes the section element.
     *
     * @param existingSection The existing section.
     */
    private void removeSectionElement(HTMLElement existingSection) {
        // Deleting a head, foot or caption that is absent does nothing.
        if (existingSection != null) {
            this.removeChild(existingSection);
        }
    }

    /**
     * Insert row.
     *
     * @param index the index.
     * @return the inserted row, or null if no section could hold it.
     */
    @SuppressWarnings({"ConstantConditions", "unused"})
    @DOMNameAttribute
    public Node insertRow(int index) {
        // Valid indexes run from -1 to the row count inclusive. Both -1 and the row count mean
        // "append". Anything else throws an index-out-of-range exception.
        HTMLCollection rows = this.getRows();
        if (index >= -1 && index <= rows.getLength()) {
            // The row currently at index, which the new row goes in front of. It is null for -1
            // and for index equal to the row count, since those cases append.
            HTMLElement request_row = rows.getLength() > index && index != -1 ? (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(rows.get_Item(index), HTMLElement.class) : null;
            // The section holding the requested row. It decides whether an insert-before is
            // possible.
            HTMLTableSectionElement foundSection = request_row != null ? (HTMLTableSectionElement) request_row.getParentOfType(HTMLTableSectionElement.class) : null;
            HTMLElement section;
            HTMLCollection tBodies = this.getTBodies();
            // With no TBODY, one is created right after THEAD, or else after the caption, or else
            // as the first element child. The new row always lands in that body.
            if (tBodies.getLength() == 0) {
                HTMLElement newSectionNeighbour = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getTHead(), HTMLElement.class);
                if (newSectionNeighbour == null) {
                    newSectionNeighbour = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getCaption(), HTMLElement.class);
                }

                HTMLElement newSection = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.getOwnerDocument().createElement("TBODY"), HTMLElement.class);
                if (newSectionNeighbour != null) {
                    section = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.insertBefore(newSection, newSectionNeighbour.getNextSibling()), HTMLElement.class);
                } else {
                    section = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(this.insertBefore(newSection, (Element) Operators.as(this.getFirstElementChild(), Element.class)), HTMLElement.class);

                }
            } else {
                // With bodies present, the section holding the requested row is used. When
                // appending, the last TBODY is used.
                section = foundSection != null ? foundSection : (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(tBodies.get_Item(tBodies.getLength() - 1), HTMLElement.class);
            }

            Element row = this.getOwnerDocument().createElement("TR");
            // Insert before the requested row only when that row sits in the chosen section.
            // Example: with three rows, insertRow(1) puts the new row before the current row 1,
            // and it then becomes row 1.
            if (section != null && foundSection == section && index != -1) {
                return (HTMLElement) Operators.as(section.insertBefore((Element) Operators.as(row, Element.class), request_row), HTMLElement.class);
            }

            if (section != null) {
                // All remaining cases append. This includes -1, index equal to the row count, and
                // a freshly created body that does not hold the requested row.
                return (HTMLElement) Operators.as(section.appendChild((Element) Operators.as(row, Element.class)), HTMLElement.class);
            }

            return null;
        }

        // Reached only when the index is below -1 or above the row count.
        throw ExceptionFactory.createIndexOutOfRangeException();


    }

    /**
     * Delete row.
     *
     * @param index the row index.
     */
    @SuppressWarnings("ConstantConditions")
    @DOMNameAttribute
    public void deleteRow(int index) {
        HTMLCollection rows = this.getRows();
        // Valid indexes run from -1 to the row count minus one, and -1 removes the last row. On a
        // table with no rows -1 does nothing.
        if (index == -1 && rows.getLength() == 0) {
            return;
        }
        if (index >= -1 && index < rows.getLength()) {
            HTMLElement row = (HTMLElement) com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators.as(index != -1 ? rows.get_Item(index) : rows.get_Item(rows.getLength() - 1), HTMLElement.class);
            // The row is removed through its own parent, which is usually a section rather than
            // the table itself.
            row.getParentElement().removeChild(row);
        } else {
            throw ExceptionFactory.createIndexOutOfRangeException();
        }
    }


}
