/*
 * Presents one option of a select list as a form control. Every property read or write goes
 * straight to the HTMLOptionElement returned by getHtmlElement(), so the wrapper holds no state of
 * its own and two wrappers over the same element see the same values. SelectElement's helpers
 * (getSelectedOptions and both selectItems overloads) work through getSelected, setSelected and
 * getValue here.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.forms;

import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLOptionElement;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.attributes.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.publicapi.PublicApi;

@PublicApi
@ApiMarker
@DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "T:Aspose.Html.Forms.OptionElement")
public class OptionElement extends FormElement<HTMLOptionElement> {
    /**
     * Reads the flag from the element on each call. Nothing is cached, so a change made directly
     * on the HTMLOptionElement shows here at once.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Disabled")
    public final boolean getDisabled() {
        return getHtmlElement().getDisabled();
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Disabled")
    public final void setDisabled(boolean value) {
        getHtmlElement().setDisabled(value);
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Label")
    public final String getLabel() {
        return getHtmlElement().getLabel();
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Label")
    public final void setLabel(String value) {
        getHtmlElement().setLabel(value);
    }

    /**
     * Selection state lives only in the element. SelectElement.getSelectedOptions and selectItems
     * read and write it through this pair.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Selected")
    public final boolean getSelected() {
        return getHtmlElement().getSelected();
    }

    /**
     * Sets the flag on this one option only. In the shown code, clearing the other options is done
     * by SelectElement.selectItems, which resets every option before it selects.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Selected")
    public final void setSelected(boolean value) {
        getHtmlElement().setSelected(value);
    }

    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Text")
    public final String getText() {
        return getHtmlElement().getText();
    }

    /**
     * Writes through the element's setTextContent rather than a text setter, so the string
     * replaces the element's text content. The getter reads the element's getText instead, so the
     * two sides use different element members.
     */
    @PublicApi
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Text")
    public final void setText(String value) {
        getHtmlElement().setTextContent(value);
    }

    /**
     * Overrides FormElement's value with the option's own value. SelectElement compares these
     * values in selectItems(String...) and collects them in getSelectedOptions.
     */
    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Value")
    @Override
    public String getValue() {
        return getHtmlElement().getValue();
    }

    @PublicApi
    @PropertyAttribute
    @NodeProperty
    @ApiMarker
    @DocReferenceAttribute(included = true, origin = "origin", note = "", target = "", alias = "", extra = "", reference = "P:Aspose.Html.Forms.OptionElement.Value")
    @Override
    public void setValue(String value) {
        getHtmlElement().setValue(value);
    }

    /**
     * This is the only constructor and it is package-private, so only code in this package can
     * wrap an option. It passes the element and the constant 4 to FormElement; SelectElement
     * passes 2 and TextAreaElement 3.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.Forms.OptionElement.#ctor(HTMLOptionElement)")
    OptionElement(HTMLOptionElement element) {
        super(element, 4);
    }
}
