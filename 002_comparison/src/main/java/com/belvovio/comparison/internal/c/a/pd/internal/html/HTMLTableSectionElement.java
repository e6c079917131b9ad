/*
 * Models a table row group whose properties are read and written as content attributes, with
 * StringConstants.EMPTY as the fallback for the string ones. getRows builds a fresh view of the
 * section's "TR" elements on each call. deleteRow and insertRow each take that view once, check
 * the index against its length, report an index-size error through DOMExceptions when it is out of
 * range, and then remove or add a row through ordinary child operations. In both methods index -1
 * stands for the end of the section.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.pdf.annotations.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.html.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.runtime.ElementCast;

/**
 * All state lives in the element's attributes and children, so the class keeps no fields and every
 * property is computed when asked.
 */
@DOMNameAttribute(name = "HTMLTableSectionElement")
@ApiMarker
@DOMObjectAttribute
@com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
@DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "T:Aspose.Html.HTMLTableSectionElement")
public class HTMLTableSectionElement extends HTMLElement {

    /**
     * The "align" attribute is read with StringConstants.EMPTY passed as the fallback to
     * getAttributeOrDefault.
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.Align")
    public final String getAlign() {
        return this.getAttributeOrDefault("align", StringConstants.EMPTY);
    }

    /**
     * Any string is stored as given; nothing here checks it against alignment keywords.
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.Align")
    public final void setAlign(String value) {
        this.setAttribute("align", value);
    }

    /**
     * The DOM property is named "ch" but the attribute is "char"; setCh writes the same name, and
     * renaming only one side would break the round trip.
     */
    @DOMNameAttribute(name = "ch")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.Ch")
    public final String getCh() {
        return this.getAttributeOrDefault("char", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "ch")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.Ch")
    public final void setCh(String value) {
        this.setAttribute("char", value);
    }

    /**
     * Same pairing for "chOff", which maps to the "charoff" attribute and uses the empty-string
     * fallback.
     */
    @DOMNameAttribute(name = "chOff")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.ChOff")
    public final String getChOff() {
        return this.getAttributeOrDefault("charoff", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "chOff")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.ChOff")
    public final void setChOff(String value) {
        this.setAttribute("charoff", value);
    }

    /**
     * A new FilteredHTMLCollection with a TagNameFilter for "TR" is built on every call. deleteRow
     * and insertRow each call this once, so the length they check and the row they fetch come from
     * the same view.
     */
    @DOMNameAttribute(name = "rows")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.Rows")
    public final HTMLCollection getRows() {
        return new FilteredHTMLCollection(this, new TagNameFilter("TR"));
    }

    /**
     * "vAlign" maps to the lowercase "valign" attribute, again with the empty-string fallback.
     */
    @DOMNameAttribute(name = "vAlign")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.VAlign")
    public final String getVAlign() {
        return this.getAttributeOrDefault("valign", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "vAlign")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTableSectionElement.VAlign")
    public final void setVAlign(String value) {
        this.setAttribute("valign", value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLTableSectionElement.#ctor(DOMName,Document)")
    public HTMLTableSectionElement(DOMName name, Document2 doc) {
        super(name, doc);
    }

    /**
     * With 3 rows, indexes 0 to 2 remove that row, -1 removes row 2, and 3 or -2 reach the
     * index-size error.
     */
    @DOMNameAttribute(name = "deleteRow")
    @ApiMarker
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.HTMLTableSectionElement.DeleteRow(#1)", example = "M:Aspose.Html.HTMLTableSectionElement.DeleteRow", seeAlso = "", reference = "M:Aspose.Html.HTMLTableSectionElement.DeleteRow(int)")
    public final void deleteRow(int index) {
        HTMLCollection rows = this.getRows();
        // Valid range is -1 to length-1. On an empty section -1 does nothing. The check runs
        // before any lookup so get_Item is never asked for an out-of-range index.
        if (index < -1 || index >= rows.getLength()) {
            DOMExceptions.throwIndexSizeError();
        }

        // -1 passes the range check on an empty section, and without this return the lookup below
        // would ask for item 0 - 1 = -1.
        if (index == -1 && rows.getLength() == 0) {
            return;
        }

        // -1 removes the last row
        HTMLElement elementToRemove = ElementCast.cast((index != -1) ? rows.get_Item(index) : rows.get_Item(rows.getLength() - 1), HTMLElement.class);
        // Removal goes through the row's own parent element rather than through this section.
        elementToRemove.getParentElement().removeChild(elementToRemove);
    }

    /**
     * Unlike deleteRow, the upper bound is inclusive: index == length is allowed because inserting
     * there means appending after the last row.
     */
    @DOMNameAttribute(name = "insertRow")
    @ApiMarker
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", remarks = "M:Aspose.Html.HTMLTableSectionElement.InsertRow(#1)", example = "M:Aspose.Html.HTMLTableSectionElement.InsertRow", seeAlso = "", reference = "M:Aspose.Html.HTMLTableSectionElement.InsertRow(int)")
    public final HTMLElement insertRow(int index) {
        HTMLCollection rows = this.getRows();
        if (index < -1 || index > rows.getLength()) {
            DOMExceptions.throwIndexSizeError();
        }

        // The row is created only after the range check, through the owner document's
        // createElement with tag "TR", which is the tag the getRows filter matches.
        HTMLElement newRow = ElementCast.cast(this.getOwnerDocument().createElement("TR"), HTMLElement.class);
        // With 3 rows, index 3 and index -1 both append, so the new row becomes item 3.
        if (index == -1 || index == rows.getLength()) {
            return ElementCast.cast(this.appendChild(newRow), HTMLElement.class);
        } else {
            // Otherwise the new row goes before the row now at index and takes its place: with 3
            // rows, insertRow(1) makes it item 1 and moves the old item 1 to 2.
            return ElementCast.cast(this.insertBefore(newRow, ElementCast.cast(rows.get_Item(index), Node.class)), HTMLElement.class);
        }
    }
}
