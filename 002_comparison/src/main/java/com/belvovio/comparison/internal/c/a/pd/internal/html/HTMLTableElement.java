package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ExportedApi;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.FilteredHTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.c.a.pd.internal.markers.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * The table properties map to element attributes through getAttributeOrDefault and setAttribute.
 * Head, foot, caption, rows and bodies are found among the element's own content each time they
 * are read.
 */
@DOMNameAttribute(name = "HTMLTableElement")
@ApiMarker
@DOMObjectAttribute
@ExportedApi
@DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "T:Aspose.Html.HTMLTableElement")
public class HTMLTableElement extends HTMLElement {

    /**
     * This is filled lazily by getBody with the last TBODY found. Nothing in this class clears or
     * refreshes it once it is set.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "F:Aspose.Html.HTMLTableElement.body")
    private HTMLTableSectionElement body;

    /**
     * This attribute specifies the alignment of the table with respect to the surrounding text flow.
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Align")
    public final String getAlign() {
        // An absent attribute reads as the empty string, not null.
        return getAttributeOrDefault("align", StringConstants.EMPTY);
    }


    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Align")
    public final void setAlign(String value) {
        setAttribute("align", value);
    }



    /**
     * This attribute specifies the background color for the table.
     */
    @DOMNameAttribute(name = "bgColor")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.BgColor")
    public final String getBgColor() {
        // The attribute is stored under the lower-case name "bgcolor", although the DOM name is
        // bgColor. The setter must use the same key.
        return getAttributeOrDefault("bgcolor", StringConstants.EMPTY);
    }



    @DOMNameAttribute(name = "bgColor")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.BgColor")
    public final void setBgColor(String value) {
        setAttribute("bgcolor", value);
    }



    /**
     * The last body section of the table.
     */
    @PropertyAttribute
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "P:Aspose.Html.HTMLTableElement.Body")
    final HTMLTableSectionElement getBody() {
        // The field stays null while the table has no TBODY, so the lookup is repeated on each
        // call until one exists. With three bodies it picks the one at index 2.
        if (body == null) {
            HTMLCollection tBodies = this.getTBodies();
            if (tBodies.getLength() != 0) {
                this.body = ElementCast.asType(tBodies.get_Item(tBodies.getLength() - 1), HTMLTableSectionElement.class);
            }
        }

        return this.body;
    }



    /**
     * This attribute specifies the width of the frame around the table.
     */
    @DOMNameAttribute(name = "border")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Border")
    public final String getBorder() {
        return getAttributeOrDefault("border", StringConstants.EMPTY);
    }



    @DOMNameAttribute(name = "border")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Border")
    public final void setBorder(String value) {
        setAttribute("border", value);
    }



    /**
     * @return the caption of the table.
     */
    @DOMNameAttribute(name = "caption")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Caption")
    public final HTMLTableCaptionElement getCaption() {
        return getChildOfType(HTMLTableCaptionElement.class);
    }



    /**
     * This attribute specifies the amount of space between the border of the cell and its contents. If the value of this
     * attribute is a pixel length, all four margins should be this distance from the contents. If the value of the
     * attribute is a percentage length, the top and bottom margins should be equally separated from the content based
     * on a percentage of the available vertical space, and the left and right margins should be equally separated from
     * the content based on a percentage of the available horizontal space. Values are undefined for percentage length
     * values in the horizontal direction because the table's width may not yet be set.
     */
    @DOMNameAttribute(name = "cellPadding")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.CellPadding")
    public final String getCellPadding() {
        // The attribute is stored under the lower-case name "cellpadding", and the setter writes
        // the same key.
        return getAttributeOrDefault("cellpadding", StringConstants.EMPTY);
    }




    @DOMNameAttribute(name = "cellPadding")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.CellPadding")
    public final void setCellPadding(String value) {
        setAttribute("cellpadding", value);
    }



    /**
     * This attribute specifies the amount of space between the cells of the table.
     */
    @DOMNameAttribute(name = "cellSpacing")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.CellSpacing")
    public final String getCellSpacing() {
        // The attribute is stored under the lower-case name "cellspacing", and the setter writes
        // the same key.
        return getAttributeOrDefault("cellspacing", StringConstants.EMPTY);
    }


    @DOMNameAttribute(name = "cellSpacing")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.CellSpacing")
    public final void setCellSpacing(String value) {
        setAttribute("cellspacing", value);
    }



    /**
     * This attribute specifies which external table borders to render. The attribute may take one of the following
     * values:
     * <ul>
     * <li>void - No sides.</li>
     * <li>above - The top side only.</li>
     * <li>below - The bottom side only.</li>
     * <li>hsides - The top and bottom sides only.</li>
     * <li>vsides - The right and left sides only.</li>
     * <li>lhs - The left-hand side only.</li>
     * <li>rhs - The right-hand side only.</li>
     * <li>box - All four sides.</li>
     * <li>border - All four sides.</li>
     * </ul>
     */
    @DOMNameAttribute(name = "frame")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Frame")
    public final String getFrame() {
        return getAttributeOrDefault("frame", StringConstants.EMPTY);
    }



    @DOMNameAttribute(name = "frame")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Frame")
    public final void setFrame(String value) {
        setAttribute("frame", value);
    }



    /**
     * @return the rows collection.
     */
    @DOMNameAttribute(name = "rows")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Rows")
    public final HTMLCollection getRows() {
        // A new filtered collection is built on every call. Callers that read a count and then an
        // item use one instance, as insertRow and deleteRow do.
        return new FilteredHTMLCollection(this, new TagNameFilter("TR"));
    }



    /**
     * @return the rules.
     * This attribute specifies which interior rules to render. The attribute may take one of the following values:
     * <ul>
     * <li>none - No rules. This is the default value</li>
     * <li>groups - Rules will appear between row groups (see THEAD, TFOOT, and TBODY) and column groups (see COLGROUP and COL) only</li>
     * <li>rows - Rules will appear between rows only</li>
     * <li>cols - Rules will appear between columns only</li>
     * <li>all - Rules will appear between all rows and columns</li></ul>
     */
    @DOMNameAttribute(name = "rules")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Rules")
    public final String getRules() {
        // An absent attribute reads as "none", while every other attribute getter here falls back
        // to the empty string.
        return getAttributeOrDefault("rules", "none");
    }




    @DOMNameAttribute(name = "rules")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Rules")
    public final void setRules(String value) {
        setAttribute("rules", value);
    }



    /**
     * This attribute specifies a summary for the table's purpose and structure for user agents rendering to non-visual
     * media such as speech and Braille.
     */
    @DOMNameAttribute(name = "summary")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Summary")
    public final String getSummary() {
        return getAttributeOrDefault("summary", StringConstants.EMPTY);
    }




    @DOMNameAttribute(name = "summary")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Summary")
    public final void setSummary(String value) {
        setAttribute("summary", value);
    }



    /**
     * @return the table bodies collection.
     */
    @DOMNameAttribute(name = "tBodies")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.TBodies")
    public final HTMLCollection getTBodies() {
        // A new filtered collection is built on every call, with the same pattern as getRows.
        return new FilteredHTMLCollection(this, new TagNameFilter("TBODY"));
    }



    /**
     * @return the tFoot.
     */
    @DOMNameAttribute(name = "tFoot")
    @DOMNullableAttribute
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.TFoot")
    public final HTMLTableSectionElement getTFoot() {
        return getTableSection("TFOOT");
    }



    /**
     * @return the tHead.
     */
    @DOMNameAttribute(name = "tHead")
    @DOMNullableAttribute
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.THead")
    public final HTMLTableSectionElement getTHead() {
        return getTableSection("THEAD");
    }



    /**
     * @return the width.
     */
    @DOMNameAttribute(name = "width")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Width")
    public final String getWidth() {
        return getAttributeOrDefault("width", StringConstants.EMPTY);
    }



    /**
     * @param value The width.
     */
    @DOMNameAttribute(name = "width")
    @ApiMarker
    @PropertyAttribute
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "origin", overloadRef = "", paramsRef = "", propertyRef = "", methodRef = "", docId = "P:Aspose.Html.HTMLTableElement.Width")
    public final void setWidth(String value) {
        setAttribute("width", value);
    }


    /**
     * Initializes a new instance of the {@link HTMLTableElement} class.
     *
     * @param name The node name.
     * @param doc  The node document that will own the node.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLTableElement.#ctor(DOMName,Document)")
    public HTMLTableElement(DOMName name, Document doc) {
        super(name, doc);
    }



    /**
     * Creates the table caption if it is missing and returns it.
     *
     * @return the table caption
     */
    @DOMNameAttribute(name = "createCaption")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", paramsRef = "", propertyRef = "M:Aspose.Html.HTMLTableElement.CreateCaption", methodRef = "M:Aspose.Html.HTMLTableElement.CreateCaption", docId = "M:Aspose.Html.HTMLTableElement.CreateCaption()")
    public final Element createCaption() {
        // A missing caption is inserted before the first element child so that it becomes the
        // table's first element.
        if (getCaption() == null) {
            insertBefore(getOwnerDocument().createElement("CAPTION"), getFirstElementChild());
        }

        // The caption is looked up again instead of returning the created node, so the result is
        // whatever getCaption finds first.
        return getCaption();
    }


    /**
     * Creates and appends the table foot if it is missing and returns it.
     *
     * @return the table foot
     */
    @DOMNameAttribute(name = "createTFoot")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", paramsRef = "", propertyRef = "M:Aspose.Html.HTMLTableElement.CreateTFoot", methodRef = "M:Aspose.Html.HTMLTableElement.CreateTFoot", docId = "M:Aspose.Html.HTMLTableElement.CreateTFoot()")
    public final Element createTFoot() {
        // A missing foot is appended as the last child. If several TFOOT elements exist, the first
        // one is returned and nothing is created.
        if (this.getTFoot() == null) {
            this.appendChild(this.getOwnerDocument().createElement("TFOOT"));
        }

        return this.getTFoot();
    }



    /**
     * Creates table head and returns it.
     *
     * @return the table head
     */
    @DOMNameAttribute(name = "createTHead")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", paramsRef = "", propertyRef = "M:Aspose.Html.HTMLTableElement.CreateTHead", methodRef = "M:Aspose.Html.HTMLTableElement.CreateTHead", docId = "M:Aspose.Html.HTMLTableElement.CreateTHead()")
    public final Element createTHead() {
        HTMLElement head = ElementCast.asType(this.getTHead(), HTMLElement.class);

        // An existing head is returned as is and is not moved relative to the caption.
        if (head != null) {
            return head;
        }

        head = ElementCast.asType(this.getOwnerDocument().createElement("THEAD"), HTMLElement.class);
        // The caption decides where the new head goes, so it is read after the head element is
        // created but before insertion.
        HTMLElement caption = ElementCast.asType(this.getCaption(), HTMLElement.class);

        // The head goes right after the caption, or first when there is no caption
        if (caption != null) {
            // The head is inserted before the caption's next sibling, whatever kind of node that
            // is, so it ends up directly after the caption.
            return ElementCast.asType(insertBefore(head, caption.getNextSibling()), HTMLElement.class);
        }

        return ElementCast.asType(insertBefore(head, ElementCast.asType(getFirstElementChild(), Element.class)), HTMLElement.class);
    }



    /**
     * Deletes the Caption.
     */
    @DOMNameAttribute(name = "deleteCaption")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", paramsRef = "", propertyRef = "M:Aspose.Html.HTMLTableElement.DeleteCaption", methodRef = "M:Aspose.Html.HTMLTableElement.DeleteCaption", docId = "M:Aspose.Html.HTMLTableElement.DeleteCaption()")
    public final void deleteCaption() {
        // Only the first caption is removed, and any others are kept.
        this.removeSectionElement(ElementCast.asType(this.getCaption(), HTMLElement.class));
    }


    /**
     * Deletes row with the specified row index.
     *
     * @param index index of the deleting row, -1 deletes the last row
     * @throws RuntimeException RuntimeException with code INDEX_SIZE_ERR
     *                          if index is less than -1 or not less than the number of rows
     */
    @DOMNameAttribute(name = "deleteRow")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", paramsRef = "M:Aspose.Html.HTMLTableElement.DeleteRow(#1)", propertyRef = "M:Aspose.Html.HTMLTableElement.DeleteRow", methodRef = "", docId = "M:Aspose.Html.HTMLTableElement.DeleteRow(int)")
    public final void deleteRow(int index) {
        HTMLCollection rows = this.getRows();
        // For a positive row count, accepted indexes are -1 through count minus 1. With 3 rows,
        // index 3 raises the index-size error and -1 removes the row at index 2.
        if (index < -1 || index >= rows.getLength()) {
            DOMExceptions.throwIndexSizeError();
        }

        if (index == -1 && rows.getLength() == 0) {
            return;
        }

        // Index -1 is mapped to the last row of the same collection whose length was just checked.
        HTMLElement row = ElementCast.asType((index != -1) ? rows.get_Item(index) : rows.get_Item(rows.getLength() - 1), HTMLElement.class);
        // The row is removed from its own parent, which may be a section element rather than the
        // table itself.
        row.getParentElement().removeChild(row);
    }



    /**
     * Deletes the TFoot.
     */
    @DOMNameAttribute(name = "deleteTFoot")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", paramsRef = "", propertyRef = "M:Aspose.Html.HTMLTableElement.DeleteTFoot", methodRef = "M:Aspose.Html.HTMLTableElement.DeleteTFoot", docId = "M:Aspose.Html.HTMLTableElement.DeleteTFoot()")
    public final void deleteTFoot() {
        // Only the first TFOOT found is removed.
        this.removeSectionElement(ElementCast.asType(this.getTFoot(), HTMLElement.class));
    }



    /**
     * Deletes the THead.
     */
    @DOMNameAttribute(name = "deleteTHead")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", overloadRef = "", paramsRef = "", propertyRef = "M:Aspose.Html.HTMLTableElement.DeleteTHead", methodRef = "M:Aspose.Html.HTMLTableElement.DeleteTHead", docId = "M:Aspose.Html.HTMLTableElement.DeleteTHead()")
    public final void deleteTHead() {
        // Only the first THEAD found is removed.
        this.removeSectionElement(ElementCast.asType(this.getTHead(), HTMLElement.class));
    }



    /**
     * @param sectionName table section name
     * @return the first table section element with that name, or null if there is none
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLTableElement.GetTableSection(string)")
    private HTMLTableSectionElement getTableSection(String sectionName) {
        // Section names are passed in upper case, matching the tag filters used for TBODY and TR
        // elsewhere in this class.
        FilteredHTMLCollection sectionCollection = new FilteredHTMLCollection(this, new TagNameFilter(sectionName));

        // When several sections share the name, the first in collection order wins. Null means
        // none exists, and callers treat that as absent.
        if (sectionCollection.getLength() > 0) {
            return ElementCast.asType(sectionCollection.get_Item(0), HTMLTableSectionElement.class);
        }

        return null;
    }



    /**
     * Inserts empty row in specified location.
     *
     * @param index the position where the row is to be inserted, -1 inserts the row at the end
     * @return the inserted row
     * @throws RuntimeException if index is less than -1 or greater than the number of rows
     */
    @DOMNameAttribute(name = "insertRow")
    @ApiMarker
    @ExportedApi
    @DocReferenceAttribute(exposed = true, overloadParams = "none|  matchedAsWithOrder| matchedAsWithoutParams", overloadRef = "", paramsRef = "M:Aspose.Html.HTMLTableElement.InsertRow(#1)", propertyRef = "M:Aspose.Html.HTMLTableElement.InsertRow", methodRef = "", docId = "M:Aspose.Html.HTMLTableElement.InsertRow(int)")
    public final Node insertRow(int index) {
        HTMLCollection rows = this.getRows();

        // Unlike deleteRow, the upper bound is inclusive. With 3 rows, indexes -1 through 3 are
        // accepted and 4 raises the index-size error.
        if (index < -1 || index > rows.getLength()) {
            DOMExceptions.throwIndexSizeError();
        }

        // There is no target row for -1 or for an index equal to the row count, and both mean
        // append. For example, with 3 rows, index 3 gives null here.
        HTMLElement before = rows.getLength() > index && index != -1 ? ElementCast.asType(rows.get_Item(index), HTMLElement.class) : null;
        // This is the nearest enclosing table section of the target row, or null when there is no
        // target row.
        HTMLElement beforeSection = before != null ? before.getParentOfType(HTMLTableSectionElement.class) : null;
        HTMLCollection bodies = this.getTBodies();
        HTMLElement section;

        // A table without a TBODY gets a new one, placed after THEAD, else after the caption, else
        // before the first element child. This happens even when rows already sit in a head or
        // foot, so the row then lands in the new body rather than next to the target.
        if (bodies.getLength() == 0) {
            HTMLElement body = ElementCast.asType(this.getTHead(), HTMLElement.class);

            if (body == null) {
                body = ElementCast.asType(this.getCaption(), HTMLElement.class);
            }

            HTMLElement section2 = ElementCast.asType(this.getOwnerDocument().createElement("TBODY"), HTMLElement.class);

            if (body != null) {
                section = ElementCast.asType(this.insertBefore(section2, body.getNextSibling()), HTMLElement.class);
            } else {
                section = ElementCast.asType(this.insertBefore(section2, ElementCast.asType(this.getFirstElementChild(), Element.class)), HTMLElement.class);
            }
        } else {
            // With existing bodies, the row joins the section that holds the target row, which may
            // be a THEAD or TFOOT. When there is no target row, it joins the last TBODY in
            // collection order.
            HTMLElement section2 = beforeSection;

            if (section2 == null) {
                section2 = ElementCast.asType(bodies.get_Item(bodies.getLength() - 1), HTMLElement.class);
            }

            section = section2;
        }

        // The row is created empty, and any cells are left to the caller.
        Element row = this.getOwnerDocument().createElement("TR");

        // The row goes before the target only when the target row lies in the chosen section,
        // compared by identity. In every other case, including index -1 and index equal to the row
        // count, it is appended to the end of that section.
        if ((beforeSection == section) && index != -1) {
            return ElementCast.asType(section.insertBefore(ElementCast.asType(row, Element.class), before), HTMLElement.class);
        } else {
            return ElementCast.asType(section.appendChild(ElementCast.asType(row, Element.class)), HTMLElement.class);
        }
    }




    /**
     * @param element The section element.
     */
    @FieldAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLTableElement.RemoveSectionElement(HTMLElement)")
    private void removeSectionElement(HTMLElement element) {
        // A null element means there is nothing to delete, so deleting an absent caption, head or
        // foot does nothing.
        if (element != null) {
            // Removal goes through this table, so the element is expected to be a direct child of
            // it.
            this.removeChild(element);
        }
    }
}
