package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lu;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;

/**
 * Represents an HTML element that contains tabular data.
 */
@DOMNameAttribute(name = "HTMLTableCellElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.HTMLTableCellElement")
public class HTMLTableCellElement extends HTMLElement {

    @l1p
    @l7u(lf = "M:Aspose.Html.HTMLTableCellElement.#ctor(DOMName,Document)")
    public HTMLTableCellElement(lu name, lh doc) {
        // Element name and owning document go straight to HTMLElement; this class keeps no fields,
        // and every property lives in the element's attributes.
        super(name, doc);
    }

    /**
     * Returns or sets an abbreviated representation in an attribute of this object.
     */
    @DOMNameAttribute(name = "abbr")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Abbr")
    public final String getAbbr() {
        // When abbr is absent this returns l10l.lI rather than null; every string getter in this
        // class follows the same rule.
        return getAttributeOrDefault("abbr", l10l.lI);
    }

    @DOMNameAttribute(name = "abbr")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Abbr")
    public final void setAbbr(String value) {
        setAttribute("abbr", value);
    }

    /**
     * Returns or sets horizontal alignment of data in cells of this object.
     */
    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Align")
    public final String getAlign() {
        return getAttributeOrDefault("align", l10l.lI);
    }

    @DOMNameAttribute(name = "align")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Align")
    public final void setAlign(String value) {
        setAttribute("align", value);
    }

    /**
     * Returns or sets the value of the axis attribute of this object.
     */
    @DOMNameAttribute(name = "axis")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Axis")
    public final String getAxis() {
        return getAttributeOrDefault("axis", l10l.lI);
    }

    @DOMNameAttribute(name = "axis")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Axis")
    public final void setAxis(String value) {
        setAttribute("axis", value);
    }

    /**
     * Returns or sets a background color for cells of this object.
     */
    @DOMNameAttribute(name = "bgColor")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.BgColor")
    public final String getBgColor() {
        // Attribute names are kept lowercase ("bgcolor") while the DOM name is bgColor; getter and
        // setter must agree on the lowercase form.
        return getAttributeOrDefault("bgcolor", l10l.lI);
    }

    @DOMNameAttribute(name = "bgColor")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.BgColor")
    public final void setBgColor(String value) {
        // Lowercase "bgcolor", matching getBgColor.
        setAttribute("bgcolor", value);
    }

    /**
     * Returns the position of this cell in the HTMLTableRowElement.cells property.
     */
    @DOMNameAttribute(name = "cellIndex")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.CellIndex")
    public final int getCellIndex() {
        // The row is located with getParentOfType, and the index is counted only within that row's
        // cells collection, not across the whole table, so cells in different rows can report the
        // same index.
        final HTMLTableRowElement parentOfType = getParentOfType(HTMLTableRowElement.class);
        if (parentOfType != null) {
            return getRowIndexInScopeOfCollection(parentOfType.getCells());
        }
        // A cell with no HTMLTableRowElement found above it reports -1, so callers must check for
        // that value before using it as a position.
        return -1;
    }

    /**
     * Returns or sets alignment of data in cells of this object, ch is a single character to align on.
     */
    @DOMNameAttribute(name = "ch")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Ch")
    public final String getCh() {
        // The DOM property is ch but the markup attribute is "char"; setCh must write the same
        // name, or values set through one will not be seen by the other.
        return getAttributeOrDefault("char", l10l.lI);
    }

    /**
     * Returns or sets alignment of data in cells of this object, ch is a single character to align on.
     */
    @DOMNameAttribute(name = "ch")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Ch")
    public final void setCh(String value) {
        // Must stay "char" to match getCh, not the DOM name ch.
        setAttribute("char", value);
    }

    /**
     * Returns  or sets alignment of data in cells of this object, chOff is the offset to the first occurrence of
     * ch.
     */
    @DOMNameAttribute(name = "chOff")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.ChOff")
    public final String getChOff() {
        // Same split as ch: the chOff property is stored under the "charoff" attribute.
        return getAttributeOrDefault("charoff", l10l.lI);
    }

    /**
     * Returns or sets alignment of data in cells of this object, chOff is the offset to the first occurrence of
     * ch.
     */
    @DOMNameAttribute(name = "chOff")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.ChOff")
    public final void setChOff(String value) {
        // Must stay "charoff" to match getChOff.
        setAttribute("charoff", value);
    }

    /**
     * Returns or sets the number of columns this object spans.
     */
    @DOMNameAttribute(name = "colSpan")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.ColSpan")
    public final int getColSpan() {
        // An absent colspan reads as 1, so a plain cell always reports one column; for example
        // colspan="3" gives 3 and no attribute gives 1.
        return getAttributeOrDefault(Integer.class, "colspan", Integer.valueOf(1)).intValue();
    }

    /**
     * Returns or sets the number of columns this object spans.
     */
    @DOMNameAttribute(name = "colSpan")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.ColSpan")
    public final void setColSpan(int value) {
        // The int is stored through setAttribute and read back as Integer by getColSpan, so both
        // must keep the same "colspan" name.
        setAttribute("colspan", value);
    }

    /**
     * Returns or sets the list of ids for header cells used to describe this object.
     */
    @DOMNameAttribute(name = "headers")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Headers")
    public final String getHeaders() {
        return getAttributeOrDefault("headers", l10l.lI);
    }

    /**
     * Returns or sets the list of ids for header cells used to describe this object.
     */
    @DOMNameAttribute(name = "headers")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Headers")
    public final void setHeaders(String value) {
        setAttribute("headers", value);
    }

    /**
     * Returns or sets the height of this object.
     */
    @DOMNameAttribute(name = "height")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Height")
    public final String getHeight() {
        // Like width, height is returned as raw text with no unit conversion.
        return getAttributeOrDefault("height", l10l.lI);
    }

    /**
     * Returns or sets the height of this object.
     */
    @DOMNameAttribute(name = "height")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Height")
    public final void setHeight(String value) {
        setAttribute("height", value);
    }

    /**
     * Returns or sets the suppression of word breaks within cells of this object.
     */
    @DOMNameAttribute(name = "noWrap")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.NoWrap")
    public final boolean getNoWrap() {
        // nowrap is a presence flag: any value, even "false", reads as true here, and only
        // removing the attribute makes this return false.
        return hasAttribute("nowrap");
    }

    /**
     * Returns or sets the suppression of word breaks within cells of this object.
     */
    @DOMNameAttribute(name = "noWrap")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.NoWrap")
    public final void setNoWrap(boolean value) {
        // toggleAttribute adds the attribute for true and removes it for false, which keeps it
        // consistent with getNoWrap's presence check instead of writing a textual value that would
        // still read as true.
        toggleAttribute("nowrap", value);
    }

    /**
     * Returns or sets the number of rows this object spans.
     */
    @DOMNameAttribute(name = "rowSpan")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.RowSpan")
    public final int getRowSpan() {
        // An absent rowspan reads as 1, so a plain cell reports one row; for example rowspan="2"
        // gives 2.
        return getAttributeOrDefault(Integer.class, "rowspan", Integer.valueOf(1)).intValue();
    }

    /**
     * Returns or sets the number of rows this object spans.
     */
    @DOMNameAttribute(name = "rowSpan")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.RowSpan")
    public final void setRowSpan(int value) {
        // Written under "rowspan", the same name getRowSpan reads as Integer; renaming one side
        // alone makes the getter fall back to 1.
        setAttribute("rowspan", value);
    }

    /**
     * Returns or sets the scope covered by header cells.
     */
    @DOMNameAttribute(name = "scope")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Scope")
    public final String getScope() {
        return getAttributeOrDefault("scope", l10l.lI);
    }

    /**
     * Returns or sets the scope covered by header cells.
     */
    @DOMNameAttribute(name = "scope")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Scope")
    public final void setScope(String value) {
        setAttribute("scope", value);
    }

    /**
     * Returns or sets the vertical alignment of data in cells of this object.
     */
    @DOMNameAttribute(name = "vAlign")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.VAlign")
    public final String getVAlign() {
        // Stored as lowercase "valign" although the DOM name is vAlign; setVAlign uses the same
        // form.
        return getAttributeOrDefault("valign", l10l.lI);
    }

    /**
     * Returns or sets the vertical alignment of data in cells of this object.
     */
    @DOMNameAttribute(name = "vAlign")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.VAlign")
    public final void setVAlign(String value) {
        setAttribute("valign", value);
    }

    /**
     * Returns or sets the width of this object.
     */
    @DOMNameAttribute(name = "width")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Width")
    public final String getWidth() {
        // The raw attribute text is returned unparsed; width="50%" comes back as "50%", not as a
        // number.
        return getAttributeOrDefault("width", l10l.lI);
    }

    /**
     * Returns or sets the width of this object.
     */
    @DOMNameAttribute(name = "width")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @l1if
    @l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLTableCellElement.Width")
    public final void setWidth(String value) {
        setAttribute("width", value);
    }
}
