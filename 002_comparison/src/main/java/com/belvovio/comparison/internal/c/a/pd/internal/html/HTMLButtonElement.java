/*
 * Models a button element whose properties map onto attributes, plus a cached lookup of its
 * enclosing form. String properties fall back to the empty string, and the tab index falls back to
 * 0. The disabled property is presence-based: the getter checks hasAttribute and the setter
 * toggles the attribute. getForm looks for an HTMLFormElement ancestor and keeps the first
 * non-null result in a field; later calls reuse it. The constructor adds nothing beyond the base
 * construction.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.api.PublicApi;

@DOMNameAttribute(name = "HTMLButtonElement")
@PublicApi
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "T:Aspose.Html.HTMLButtonElement")
public class HTMLButtonElement extends HTMLElement {
    /**
     * Cache for getForm, where null means no form has been found yet. No shown code resets it once
     * it is set.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLButtonElement.form")
    private HTMLFormElement form = null;

    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLButtonElement.#ctor(DOMName,Document)")
    public HTMLButtonElement(DOMName name, Document2 doc) {
        super(name, doc);
    }

    @DOMNameAttribute(name = "accessKey")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.AccessKey")
    public final String getAccessKey() {
        // Returns the raw accesskey text, or "" when the attribute is absent.
        return getAttributeOrDefault("accesskey", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "accessKey")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.AccessKey")
    public final void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    @DOMNameAttribute(name = "disabled")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Disabled")
    public final boolean getDisabled() {
        // Only presence is checked, so disabled="false" still yields true because the value is
        // never read.
        return hasAttribute("disabled");
    }

    @DOMNameAttribute(name = "disabled")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Disabled")
    public final void setDisabled(boolean value) {
        // Passing true ensures the attribute is present and false ensures it is absent. Repeating
        // a call with the same value changes nothing.
        toggleAttribute("disabled", value);
    }

    @DOMNullableAttribute
    @DOMNameAttribute(name = "form")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Form")
    public final HTMLFormElement getForm() {
        // A null result is not cached. A button outside any form repeats the ancestor search on
        // every call and keeps returning null. Once a form has been found, it stays cached, even
        // if the button later moves under a different form.
        if (this.form == null) {
            // The search uses getParentOfType over the element's ancestors. The form attribute's
            // value is not consulted here.
            this.form = getParentOfType(HTMLFormElement.class);
        }
        return this.form;
    }

    @DOMNameAttribute(name = "name")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Name")
    public final String getName() {
        // Returns the name attribute, or "" when absent.
        return getAttributeOrDefault("name", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "name")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Name")
    public final void setName(String value) {
        setAttribute("name", value);
    }

    @DOMNameAttribute(name = "tabIndex")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.TabIndex")
    public final int getTabIndex() {
        // Uses the typed overload with Integer, so an absent tabindex yields 0.
        return getAttributeOrDefault(Integer.class, "tabindex", 0);
    }

    @DOMNameAttribute(name = "tabIndex")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.TabIndex")
    public final void setTabIndex(int value) {
        // Stores the int through the setAttribute overload. For example, setTabIndex(3) followed
        // by getTabIndex() returns 3.
        setAttribute("tabindex", value);
    }

    @DOMNameAttribute(name = "type")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Type")
    public final String getType() {
        // Returns the raw type text. No default type is filled in when the attribute is absent;
        // the result is just "".
        return getAttributeOrDefault("type", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "type")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Type")
    public final void setType(String value) {
        setAttribute("type", value);
    }

    @DOMNameAttribute(name = "value")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Value")
    public final String getValue() {
        // Reads the value attribute and falls back to "".
        return getAttributeOrDefault("value", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "value")
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(enabled = true, source = "origin", format = "", version = "", language = "", note = "", reference = "P:Aspose.Html.HTMLButtonElement.Value")
    public final void setValue(String value) {
        // Writes the value attribute directly, so getValue then returns this same string.
        setAttribute("value", value);
    }
}
