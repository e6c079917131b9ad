package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMemberAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * Element wrapper for an optgroup. Both properties live only in the content attributes, and the
 * class keeps no fields, so parsing, serialization and script always see one state.
 */
@DOMNameAttribute(name = "HTMLOptGroupElement")
@ApiMarker
@DOMObjectAttribute()
@PublicMemberAttribute
@DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "T:Aspose.Html.HTMLOptGroupElement")
public class HTMLOptGroupElement extends HTMLElement {

    /**
     * If this attribute is set, this attribute makes the option in the list not selectable.
     */
    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptGroupElement.Disabled")
    public final boolean getDisabled() {
        // Presence alone decides the result. disabled="false" or an empty value still reads as
        // true, as with any boolean attribute.
        return hasAttribute("disabled");
    }

    /**
     * If this attribute is set, this attribute makes the option in the list not selectable.
     */
    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptGroupElement.Disabled")
    public final void setDisabled(boolean value) {
        // true adds the attribute when it is absent and false removes it, so the getter always
        // agrees with the last call here. Repeating the same value changes nothing.
        toggleAttribute("disabled", value);
    }

    /**
     * The <b>label</b> property represents the value of the HTML label attribute of the HTMLOptGroupElement, that is the
     * HTML label content attribute of the &lt;optgroup&gt; element, so the value of the <b>label</b> property allows to
     * define the label of the group of options.
     */
    @DOMNameAttribute(name = "label")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptGroupElement.Label")
    public final String getLabel() {
        // An absent label reads as StringConstants.EMPTY rather than null, so callers need no null
        // check.
        return getAttributeOrDefault("label", StringConstants.EMPTY);
    }

    /**
     * The <b>label</b> property represents the value of the HTML label attribute of the HTMLOptGroupElement, that is the
     * HTML label content attribute of the &lt;optgroup&gt; element, so the value of the <b>label</b> property allows to
     * define the label of the group of options.
     */
    @DOMNameAttribute(name = "label")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptGroupElement.Label")
    public final void setLabel(String value) {
        // Writes the content attribute directly. The getter reads it back with no caching on this
        // class.
        setAttribute("label", value);
    }

    /**
     * Initializes a new instance of the HTMLOptGroupElement class.
     *
     * @param name     The element's name.
     * @param document The element's document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLOptGroupElement.#ctor(DOMName,Document)")
    public HTMLOptGroupElement(DOMName name, Document document) {
        super(name, document);
    }
}
