/*
 * Wraps an HTMLTextAreaElement as a form control. The name, type and value properties read and
 * write the element on every call and the wrapper holds no state, so a change made through the
 * element or through this class is seen by both.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLTextAreaElement;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.publicapi.PublicApi;

@PublicApi
@ApiMarker
@DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "T:Aspose.Html.Forms.TextAreaElement")
public class TextAreaElement extends FormElement<HTMLTextAreaElement> {
    /**
     * Overrides FormElement's name with the element's getName, read fresh on each call.
     */
    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.TextAreaElement.Name")
    @Override
    public String getName() {
        return getHtmlElement().getName();
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.TextAreaElement.Name")
    @Override
    public void setName(String value) {
        getHtmlElement().setName(value);
    }

    /**
     * Read-only in this class: there is no setter, so the type comes only from the element.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.TextAreaElement.Type")
    public final String getType() {
        return getHtmlElement().getType();
    }

    /**
     * Overrides FormElement's value accessor and goes straight to the element's getValue and
     * setValue, so a value set here and one read back through the element agree.
     */
    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.TextAreaElement.Value")
    @Override
    public String getValue() {
        return getHtmlElement().getValue();
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.TextAreaElement.Value")
    @Override
    public void setValue(String value) {
        getHtmlElement().setValue(value);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Forms.TextAreaElement.#ctor(HTMLTextAreaElement)")
    public TextAreaElement(HTMLTextAreaElement element) {
        super(element, 3);
    }
}
