/*
 * Gives a table row element attribute-backed properties, a view of its cells, its position among
 * table rows, and methods to delete or insert cells. Plain properties map onto content attributes
 * such as "bgcolor", "char", "charoff" and "valign", reading "" when the attribute is absent.
 * getCells builds a collection of TH and TD elements filtered from this row. deleteCell and
 * insertCell both take that collection first, check the index against its current length and then
 * change the children of the row. The two index getters find an enclosing table or section and ask
 * for this row's position in that ancestor's rows, returning -1 when there is no such ancestor.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.marker.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicMemberAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.util.ElementCast;

/**
 * The only state is the inherited element tree and attribute map; cell lists and row indices are
 * worked out again on each call and never stored.
 */
@DOMNameAttribute(name = "HTMLTableRowElement")
@ApiMarker
@DOMObjectAttribute
@PublicMemberAttribute
@DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "T:Aspose.Html.HTMLTableRowElement")
public class HTMLTableRowElement extends HTMLElement {
    /**
     * Type: String
     *
     * @return Get Align
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.Align")
    public final String getAlign() {
        // A row without an align attribute reads as "" rather than null.
        return this.getAttributeOrDefault("align", StringConstants.EMPTY);
    }

    /**
     * Type: String
     *
     * @param value Set Align
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.Align")
    public final void setAlign(String value) {
        // Stores the raw string; no alignment keyword is checked.
        this.setAttribute("align", value);
    }

    /**
     * Type: String
     *
     * @return Get BgColor
     */
    @DOMNameAttribute(name = "bgColor")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.BgColor")
    public final String getBgColor() {
        // The bgColor property reads the lower-case "bgcolor" attribute and gives "" when it is
        // absent.
        return this.getAttributeOrDefault("bgcolor", StringConstants.EMPTY);
    }

    /**
     * Type: String
     *
     * @param value Set BgColor
     */
    @DOMNameAttribute(name = "bgColor")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.BgColor")
    public final void setBgColor(String value) {
        // Must use the same "bgcolor" name as getBgColor for the value to read back.
        this.setAttribute("bgcolor", value);
    }

    /**
     * Type: HTMLCollection
     *
     * @return Get Cells
     */
    @DOMNameAttribute(name = "cells")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.Cells")
    public final HTMLCollection getCells() {
        // Each call builds a new FilteredHTMLCollection rooted at this row that keeps elements
        // whose tag is TH or TD. Indices in deleteCell and insertCell refer to this collection's
        // order, so changing the filter changes which element an index points at.
        return new FilteredHTMLCollection(this,
                new TagNameFilter("TH",
                        "TD"));
    }

    /**
     * Type: String
     *
     * @return Get Ch
     */
    @DOMNameAttribute(name = "ch")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.Ch")
    public final String getCh() {
        // The ch property maps to the "char" attribute, not "ch".
        return this.getAttributeOrDefault("char", StringConstants.EMPTY);
    }

    /**
     * Type: String
     *
     * @param value Set Ch
     */
    @DOMNameAttribute(name = "ch")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.Ch")
    public final void setCh(String value) {
        // Writes "char", matching getCh.
        this.setAttribute("char", value);
    }

    /**
     * Type: String
     *
     * @return Get ChOff
     */
    @DOMNameAttribute(name = "chOff")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.ChOff")
    public final String getChOff() {
        // The chOff property maps to "charoff", giving "" when the attribute is unset.
        return this.getAttributeOrDefault("charoff", StringConstants.EMPTY);
    }

    /**
     * Type: String
     *
     * @param value Set ChOff
     */
    @DOMNameAttribute(name = "chOff")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.ChOff")
    public final void setChOff(String value) {
        // Writes "charoff", matching getChOff.
        this.setAttribute("charoff", value);
    }

    /**
     * Type: Int32
     *
     * @return Get RowIndex
     */
    @DOMNameAttribute(name = "rowIndex")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.RowIndex")
    public final int getRowIndex() {
        // The table is found by getParentOfType, so the index counts rows across the whole table
        // rather than within one section.
        HTMLTableElement parentTable = this.getParentOfType(HTMLTableElement.class);

        if (parentTable != null) {
            // The position is looked up in the table's rows collection, so the result depends on
            // how that collection orders rows from different sections.
            return this.getRowIndexInScopeOfCollection(parentTable.getRows());
        }

        // A row with no table ancestor, such as one not yet attached to a table, reports -1.
        return -1;
    }

    /**
     * Type: Int32
     *
     * @return Get SectionRowIndex
     */
    @DOMNameAttribute(name = "sectionRowIndex")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.SectionRowIndex")
    public final int getSectionRowIndex() {
        // Here the enclosing section is looked up instead, so the index is relative to that
        // section's rows only.
        HTMLTableSectionElement parentSection = this.getParentOfType(HTMLTableSectionElement.class);
        if (parentSection != null) {
            // Uses the same lookup as getRowIndex, but over the section's rows; a row that is
            // second in its section gives 1 here even if the table has earlier rows.
            return this.getRowIndexInScopeOfCollection(parentSection.getRows());
        }

        // Without a section ancestor the result is -1, even when the row sits inside a table.
        return -1;
    }

    /**
     * Type: String
     *
     * @return Get VAlign
     */
    @DOMNameAttribute(name = "vAlign")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.VAlign")
    public final String getVAlign() {
        // The vAlign property reads the "valign" attribute, with "" when unset.
        return this.getAttributeOrDefault("valign", StringConstants.EMPTY);
    }

    /**
     * Type: String
     *
     * @param value Set VAlign
     */
    @DOMNameAttribute(name = "vAlign")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableRowElement.VAlign")
    public final void setVAlign(String value) {
        // Writes "valign", matching getVAlign.
        this.setAttribute("valign", value);
    }

    /**
     * Constructor.
     *
     * @param name The DOM name.
     * @param doc  The document.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLTableRowElement.#ctor(DOMName,Document)")
    public HTMLTableRowElement(DOMName name, Document2 doc) {
        // All tree and attribute handling comes from HTMLElement; this row adds nothing to
        // construction.
        super(name, doc);
    }

    /**
     * Delete cell specified with index (the last cell if index is -1).
     *
     * @param index The index.
     */
    @DOMNameAttribute(name = "deleteCell")
    @ApiMarker
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overload = "M:Aspose.Html.HTMLTableRowElement.DeleteCell(#1)", overloadBase = "M:Aspose.Html.HTMLTableRowElement.DeleteCell", seeAlso = "", docId = "M:Aspose.Html.HTMLTableRowElement.DeleteCell(int)")
    public final void deleteCell(int index) {
        // The cell list is taken fresh so the bounds check and the chosen cell both reflect the
        // row as it is now.
        HTMLCollection cells = this.getCells();

        // Valid indices run from -1 to length - 1. With 3 cells, 0 to 2 and -1 pass, while 3 or -2
        // throw. With 0 cells, 0 throws, but -1 passes this check because -1 >= 0 is false.
        if (index < -1 || index >= cells.getLength()) DOMExceptions.throwIndexSizeError();

        // -1 on a row with no cells does nothing.
        if (index == -1 && cells.getLength() == 0) return;

        // A -1 index is turned into the last position: with 3 cells it picks item 2, so -1 and 2
        // remove the same cell.
        HTMLElement cell = ElementCast.<HTMLElement>cast(index != -1 ? cells.get_Item(index) : cells.get_Item(cells.getLength() - 1), HTMLElement.class);
        // Removal goes through the cell's own parent element, not through this row, so the call
        // targets whichever element actually holds the cell.
        cell.getParentElement().removeChild(cell);
    }

    /**
     * Insert cell at specified position or at the end of row (if index is -1).
     *
     * @param index The index.
     * @return An inserted HTML element.
     */
    @DOMNameAttribute(name = "insertCell")
    @ApiMarker
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "none|  matchedAsWithOrder| matchedAsWithoutParams", note = "", overload = "M:Aspose.Html.HTMLTableRowElement.InsertCell(#1)", overloadBase = "M:Aspose.Html.HTMLTableRowElement.InsertCell", seeAlso = "", docId = "M:Aspose.Html.HTMLTableRowElement.InsertCell(int)")
    public final HTMLElement insertCell(int index) {
        // The bounds check and the reference cell both use this single snapshot of the row's
        // cells.
        HTMLCollection cells = this.getCells();

        // Unlike deleteCell, an index equal to the length is allowed, because inserting there
        // means appending. With 3 cells, -1 through 3 pass and 4 throws.
        if (index < -1 || index > cells.getLength()) DOMExceptions.throwIndexSizeError();

        // The new element is always a TD created by the owner document, never a TH.
        HTMLElement cell = ElementCast.<HTMLElement>cast(this.getOwnerDocument().createElement("TD"), HTMLElement.class);

        // Both -1 and the current length append the cell as the last child of this row; with 3
        // cells, index 3 or -1 puts it after everything already in the row.
        if (index == -1 || index == cells.getLength())
            return ElementCast.<HTMLElement>cast(this.appendChild(cell), HTMLElement.class);

        // Otherwise the cell is placed before the cell now at index, so it takes that index:
        // inserting at 1 into cells [a, b, c] gives [a, new, b, c].
        return ElementCast.<HTMLElement>cast(this.insertBefore(cell, cells.get_Item(index)), HTMLElement.class);
    }
}
