package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicMemberAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;

/**
 * This wrapper keeps a live selected state in fields, separate from the selected content
 * attribute. That attribute only supplies the default.
 */
@DOMNameAttribute(name = "HTMLOptionElement")
@ApiMarker
@DOMObjectAttribute()
@PublicMemberAttribute
@DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "T:Aspose.Html.HTMLOptionElement")
public class HTMLOptionElement extends HTMLElement {

    /**
     * The current selectedness. It means something only once selectedAccessed is true; before that
     * it is filled from defaultSelected.
     */
    @FieldAttribute()
    @DocReferenceAttribute(docId = "F:Aspose.Html.HTMLOptionElement.selected")
    private boolean selected;

    /**
     * A latch that is set once and never cleared in this class. After the first read or write of
     * selected, the selected content attribute no longer affects getSelected.
     */
    @FieldAttribute()
    @DocReferenceAttribute(docId = "F:Aspose.Html.HTMLOptionElement.selectedAccessed")
    private boolean selectedAccessed;

    /**
     * If this attribute is set, this attribute represents the selected state of the option.
     */
    @DOMNameAttribute(name = "defaultSelected")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.DefaultSelected")
    public final boolean getDefaultSelected() {
        // The DOM name is defaultSelected, but the backing content attribute is "selected".
        // Presence alone counts, so selected="false" still reads as true.
        return hasAttribute("selected");
    }

    /**
     * If this attribute is set, this attribute represents the selected state of the option.
     */
    @DOMNameAttribute(name = "defaultSelected")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.DefaultSelected")
    public final void setDefaultSelected(boolean value) {
        // Takes a snapshot of the current state before the attribute changes, so the live state
        // keeps its old value. For example, take an option with no selected attribute that has
        // never been read. After setDefaultSelected(true), getDefaultSelected() is true but
        // getSelected() is false.
        initSelectedAttribute();
        toggleAttribute("selected", value);
    }

    /**
     * If this attribute is set, this attribute makes the option in the list not selectable.
     */
    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Disabled")
    public final boolean getDisabled() {
        return hasAttribute("disabled");
    }

    /**
     * If this attribute is set, this attribute makes the option in the list not selectable.
     */
    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Disabled")
    public final void setDisabled(boolean value) {
        toggleAttribute("disabled", value);
    }

    /**
     * This property represents the form owner of the HTMLOptionElement instance, that is the closest ancestor
     * HTMLFormElement, or null if there is none.
     */
    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute()
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Form")
    public final HTMLFormElement getForm() {
        // Found by ancestor type only. The result is null when no HTMLFormElement encloses the
        // option, as the nullable annotation allows.
        return getParentOfType(HTMLFormElement.class);
    }

    /**
     * The index of the option; always returns 0.
     */
    @DOMNameAttribute(name = "index")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Index")
    public final int getIndex() {
        return 0;
    }

    /**
     * The <b>label</b> represents the value of the HTML label attribute of the HTMLOptionElement, that is the HTML label
     * content attribute of the &lt;option&gt; element.
     */
    @DOMNameAttribute(name = "label")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Label")
    public final String getLabel() {
        return getAttributeOrDefault("label", StringConstants.EMPTY);
    }

    /**
     * The <b>label</b> represents the value of the HTML label attribute of the HTMLOptionElement, that is the HTML label
     * content attribute of the &lt;option&gt; element.
     */
    @DOMNameAttribute(name = "label")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Label")
    public final void setLabel(String value) {
        setAttribute("label", value);
    }

    /**
     * The current selected state of the option; taken from <b>defaultSelected</b> until it is first set.
     */
    @DOMNameAttribute(name = "selected")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Selected")
    public final boolean getSelected() {
        // Must run first. On the first read it copies defaultSelected into the field, so an
        // untouched option reports the state in its markup.
        initSelectedAttribute();
        return selected;
    }

    /**
     * The current selected state of the option; taken from <b>defaultSelected</b> until it is first set.
     */
    @DOMNameAttribute(name = "selected")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Selected")
    public final void setSelected(boolean value) {
        selected = value;
        // Marks the state as explicit, so a later initSelectedAttribute call cannot overwrite the
        // value just stored with defaultSelected.
        selectedAccessed = true;
    }

    /**
     * The <b>text</b> represents the textContent property of the HTMLOptionElement instance.
     */
    @DOMNameAttribute(name = "text")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Text")
    public final String getText() {
        // Read-only. There is no setter, and the value comes from the child nodes rather than from
        // any attribute.
        return getTextContent();
    }

    /**
     * The <b>value</b> represents the value of the HTML value attribute of the HTMLOptionElement, that is the HTML
     * value content attribute of the &lt;option&gt; element.
     */
    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Value")
    public final String getValue() {
        // Returns StringConstants.EMPTY when the value attribute is absent. It does not fall back
        // to the text content.
        return getAttributeOrDefault("value", StringConstants.EMPTY);
    }

    /**
     * The <b>value</b> represents the value of the HTML value attribute of the HTMLOptionElement, that is the HTML
     * value content attribute of the &lt;option&gt; element.
     */
    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @PublicMemberAttribute
    @DocReferenceAttribute(visible = true, source = "origin", targetName = "", targetType = "", targetMember = "", remarks = "", docId = "P:Aspose.Html.HTMLOptionElement.Value")
    public final void setValue(String value) {
        setAttribute("value", value);
    }

    /**
     * Initializes a new instance of the HTMLOptionElement class.
     *
     * @param name     The element's name.
     * @param document The element's document.
     */
    @ConstructorAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLOptionElement.#ctor(DOMName,Document)")
    public HTMLOptionElement(DOMName name, Document document) {
        super(name, document);
    }

    /**
     * Initializes the selected state from <b>defaultSelected</b> once.
     */
    @FieldAttribute()
    @DocReferenceAttribute(docId = "M:Aspose.Html.HTMLOptionElement.InitSelectedAttribute()")
    private void initSelectedAttribute() {
        // This guard makes the copy one-shot. Without it, getSelected would track the attribute
        // and lose values written by setSelected.
        if (selectedAccessed) {
            return;
        }
        // Reads the attribute through the public getter, so a "selected" attribute with any value
        // gives true.
        selected = getDefaultSelected();
        selectedAccessed = true;
    }

}
