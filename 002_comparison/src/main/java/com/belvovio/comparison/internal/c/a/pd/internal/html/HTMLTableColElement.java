/*
 * Gives a table column element typed access to its column attributes by mapping each property
 * getter and setter onto a content attribute of the element. String properties read through
 * getAttributeOrDefault with an empty-string default, so a missing attribute reads as "" rather
 * than null, while span is read as an Integer with a default of 1. Several property names differ
 * from the attribute they touch: ch uses "char", chOff uses "charoff" and vAlign uses "valign".
 * The class keeps no state of its own: every value lives in the attribute map inherited from
 * HTMLElement, so a setter's change shows up in the next getter call.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.marker.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PublicMemberAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Each property pair reads and writes one attribute; no value is cached or checked here, so
 * whatever a setter stores is exactly what the matching getter later parses.
 */
@DOMNameAttribute(name = "HTMLTableColElement")
@ApiMarker
@DOMObjectAttribute
@PublicMemberAttribute
@DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "T:Aspose.Html.HTMLTableColElement")
public class HTMLTableColElement extends HTMLElement {
    /**
     * Type: String
     *
     * @return Get Align
     */
    @DOMNameAttribute(name = "align")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Align")
    public final String getAlign() {
        // An element without an align attribute reports "" instead of null, so callers can compare
        // the result without a null check.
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
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Align")
    public final void setAlign(String value) {
        // Writes the raw string with no check that it is a known alignment keyword.
        this.setAttribute("align", value);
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
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Ch")
    public final String getCh() {
        // The property is named ch but the attribute it reads is "char"; renaming the string here
        // would make existing markup unreadable through this getter.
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
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Ch")
    public final void setCh(String value) {
        // Must stay on "char" to match getCh, or a value set here would not be read back.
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
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.ChOff")
    public final String getChOff() {
        // The chOff property maps to the "charoff" attribute, and reads "" when it is absent.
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
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.ChOff")
    public final void setChOff(String value) {
        // Shares the "charoff" name with getChOff; both must change together.
        this.setAttribute("charoff", value);
    }

    /**
     * Type: Int32
     *
     * @return Get Span
     */
    @DOMNameAttribute(name = "span")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Span")
    public final int getSpan() {
        // Read as a typed Integer rather than a string; with no span attribute the result is 1, so
        // a plain column element counts as a single column.
        return this.getAttributeOrDefault(Integer.class, "span", 1);
    }

    /**
     * Type: Int32
     *
     * @param value Set Span
     */
    @DOMNameAttribute(name = "span")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Span")
    public final void setSpan(int value) {
        // No range check is made here, so 0 or a negative span is stored as given and returned by
        // getSpan.
        this.setAttribute("span", value);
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
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.VAlign")
    public final String getVAlign() {
        // The vAlign property maps to the lower-case "valign" attribute, with "" when unset.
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
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.VAlign")
    public final void setVAlign(String value) {
        // Writes "valign", the same name getVAlign reads.
        this.setAttribute("valign", value);
    }

    /**
     * Type: String
     *
     * @return Get Width
     */
    @DOMNameAttribute(name = "width")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Width")
    public final String getWidth() {
        // Width stays a string, so values such as "120" or "50%" come back exactly as written and
        // are not parsed into a number.
        return this.getAttributeOrDefault("width", StringConstants.EMPTY);
    }

    /**
     * Type: String
     *
     * @param value Set Width
     */
    @DOMNameAttribute(name = "width")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(documented = true, source = "origin", note = "", overload = "", overloadBase = "", seeAlso = "", docId = "P:Aspose.Html.HTMLTableColElement.Width")
    public final void setWidth(String value) {
        // Stores the text unchanged; nothing here checks that it is a length or a percentage.
        this.setAttribute("width", value);
    }

    /**
     * Constructor.
     *
     * @param name The DOM name.
     * @param doc  The document.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLTableColElement.#ctor(DOMName,Document)")
    public HTMLTableColElement(DOMName name, Document2 doc) {
        // Needs the element name and owning document; everything else, including attribute
        // storage, comes from HTMLElement.
        super(name, doc);
    }

}
