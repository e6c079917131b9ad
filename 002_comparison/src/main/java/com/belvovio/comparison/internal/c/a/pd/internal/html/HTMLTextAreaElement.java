/*
 * Models a multi-line text input, mostly as getters and setters over content attributes, with
 * fallbacks of empty string, 20 columns, 2 rows and tab index 0, and with boolean attributes that
 * count only by their presence. The current value is kept in a field, apart from the text content,
 * which serves as the default value. Unless setValue has already run, the first call to getValue
 * or setDefaultValue copies the text content into that field. The valueAccessed flag marks that
 * the copy is done or no longer needed, so later changes to the text do not reach getValue. The
 * owning form is found with getParentOfType and cached.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.pdf.annotations.pd.internal.api.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMName;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.FieldAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.pdf.annotations.pd.internal.ms.System.StringConstants;

/**
 * Apart from the value, its flag and the cached form, every property is stored in an attribute or
 * in the child text.
 */
@DOMNameAttribute(name = "HTMLTextAreaElement")
@ApiMarker
@DOMObjectAttribute
@com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
@DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "T:Aspose.Html.HTMLTextAreaElement")
public class HTMLTextAreaElement extends HTMLElement {

    /**
     * The "accessKey" property uses the lowercase "accesskey" attribute with StringConstants.EMPTY
     * as the fallback, and setAccessKey writes the same name.
     */
    @DOMNameAttribute(name = "accessKey")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.AccessKey")
    public final String getAccessKey() {
        return this.getAttributeOrDefault("accesskey", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "accessKey")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.AccessKey")
    public final void setAccessKey(String value) {
        this.setAttribute("accesskey", value);
    }

    /**
     * 20 is the fallback passed for "cols". The boxed result is unboxed with intValue, so a null
     * from the helper would throw NullPointerException.
     */
    @DOMNameAttribute(name = "cols")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Cols")
    public final int getCols() {
        return this.getAttributeOrDefault(Integer.class, "cols", 20).intValue();
    }

    @DOMNameAttribute(name = "cols")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Cols")
    public final void setCols(int value) {
        this.setAttribute("cols", value);
    }

    /**
     * The default value is the element's text content, not an attribute, and reading it leaves
     * value and valueAccessed untouched.
     */
    @DOMNameAttribute(name = "defaultValue")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.DefaultValue")
    public final String getDefaultValue() {
        return this.getTextContent();
    }

    @DOMNameAttribute(name = "defaultValue")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.DefaultValue")
    public final void setDefaultValue(String value) {
        // initValueAttribute runs before the text changes, so if the value was never taken, it
        // captures the old text first. Example: with text "abc" and no earlier getValue,
        // setDefaultValue("xyz") leaves the text as "xyz", but getValue then returns "abc".
        this.initValueAttribute();
        this.setTextContent(value);
    }

    /**
     * Only presence counts, so an attribute written as disabled="false" still reads as true.
     */
    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Disabled")
    public final boolean getDisabled() {
        return hasAttribute("disabled");
    }

    @DOMNameAttribute(name = "disabled")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Disabled")
    public final void setDisabled(boolean value) {
        // The boolean is passed as the force argument, which adds the attribute for true and
        // removes it for false, matching the presence check above.
        this.toggleAttribute("disabled", value);
    }

    /**
     * Cache for getForm; it stays null until a lookup finds a form element.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLTextAreaElement.form")
    private HTMLFormElement form;

    @DOMNameAttribute(name = "form")
    @DOMNullableAttribute
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Form")
    public final HTMLFormElement getForm() {
        // A null lookup is not remembered, so each call searches again until a form is found;
        // after that the cached form is returned without a search.
        if (this.form == null) {
            this.form = this.getParentOfType(HTMLFormElement.class);
        }

        return this.form;
    }

    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Name")
    public final String getName() {
        return this.getAttributeOrDefault("name", StringConstants.EMPTY);
    }

    @DOMNameAttribute(name = "name")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Name")
    public final void setName(String value) {
        this.setAttribute("name", value);
    }

    /**
     * Same presence rule as disabled, applied to the lowercase "readonly" attribute.
     */
    @DOMNameAttribute(name = "readOnly")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.ReadOnly")
    public final boolean getReadOnly() {
        return hasAttribute("readonly");
    }

    @DOMNameAttribute(name = "readOnly")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.ReadOnly")
    public final void setReadOnly(boolean value) {
        this.toggleAttribute("readonly", value);
    }

    /**
     * 2 is the fallback for the "rows" attribute, which is unboxed the same way as in getCols.
     */
    @DOMNameAttribute(name = "rows")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Rows")
    public final int getRows() {
        return this.getAttributeOrDefault(Integer.class, "rows", 2).intValue();
    }

    @DOMNameAttribute(name = "rows")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Rows")
    public final void setRows(int value) {
        this.setAttribute("rows", value);
    }

    /**
     * 0 is the fallback for the lowercase "tabindex" attribute.
     */
    @DOMNameAttribute(name = "tabIndex")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.TabIndex")
    public final int getTabIndex() {
        return this.getAttributeOrDefault(Integer.class, "tabindex", 0).intValue();
    }

    @DOMNameAttribute(name = "tabIndex")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.TabIndex")
    public final void setTabIndex(int value) {
        this.setAttribute("tabindex", value);
    }

    /**
     * A constant: no attribute is consulted, so a type attribute on the element does not change
     * this result.
     */
    @DOMNameAttribute(name = "type")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Type")
    public final String getType() {
        return "textarea";
    }

    /**
     * The current value, kept apart from the text content. It is filled only once valueAccessed
     * becomes true, either by initValueAttribute or by setValue.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLTextAreaElement.value")
    private String value;

    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Value")
    public final String getValue() {
        // Copying first means that a fresh element returns its text content instead of the field's
        // initial null.
        this.initValueAttribute();
        return this.value;
    }

    @DOMNameAttribute(name = "value")
    @ApiMarker
    @PropertyAttribute
    @com.belvovio.comparison.internal.pdf.annotations.pd.internal.metadata.PublicApiAttribute
    @DocReferenceAttribute(enabled = true, origin = "origin", summary = "", remarks = "", example = "", seeAlso = "", reference = "P:Aspose.Html.HTMLTextAreaElement.Value")
    public final void setValue(String value) {
        // Setting the flag stops a later initValueAttribute from overwriting this value with the
        // text content, so getValue returns exactly what was set here, null included.
        this.value = value;
        this.valueAccessed = true;
    }

    /**
     * Name and document go straight to HTMLElement; value and form start unset and are filled on
     * first use.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLTextAreaElement.#ctor(DOMName,Document)")
    public HTMLTextAreaElement(DOMName name, Document2 doc) {
        super(name, doc);
    }

    @DOMNameAttribute(name = "blur")
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLTextAreaElement.Blur()")
    public final void blur() {
    }

    @DOMNameAttribute(name = "focus")
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLTextAreaElement.Focus()")
    public final void focus() {
    }

    @DOMNameAttribute(name = "select")
    @ConstructorAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLTextAreaElement.Select()")
    public final void select() {
    }

    /**
     * false until the value is filled by initValueAttribute or by setValue; nothing in this class
     * clears it again.
     */
    @FieldAttribute
    @DocReferenceAttribute(reference = "F:Aspose.Html.HTMLTextAreaElement.valueAccessed")
    private boolean valueAccessed;

    // Lazily takes the current value from the default value on first access
    @FieldAttribute
    @DocReferenceAttribute(reference = "M:Aspose.Html.HTMLTextAreaElement.InitValueAttribute()")
    private void initValueAttribute() {
        // Returning early keeps a value set by setValue, or copied earlier, from being replaced by
        // the text content.
        if (this.valueAccessed) return;

        // getDefaultValue reads the text content as it is now, and setting the flag straight after
        // makes this a one-time copy.
        this.value = this.getDefaultValue();
        this.valueAccessed = true;
    }
}
