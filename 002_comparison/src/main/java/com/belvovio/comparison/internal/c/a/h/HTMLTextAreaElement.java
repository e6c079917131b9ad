/*
 * Models a textarea whose default value is its text content, while the current value is held in a
 * separate field. That field is captured from the default on the first read of getValue, on the
 * first call to setDefaultValue, or when setValue is called, and later default changes leave it
 * alone. The form is looked up among ancestors and cached. The other properties map to attributes,
 * with fallbacks of 20 for cols, 2 for rows and 0 for tabindex.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLTextAreaElement extends HTMLElement {

    private String value;
    /**
     * Once this flag is true, the value field is no longer taken from the default.
     */
    private boolean valueAccessed;
    private HTMLFormElement form;

    public HTMLTextAreaElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @DOMNameAttribute
    public String getDefaultValue()
    {
        return getTextContent();
    }
    @DOMNameAttribute
    public void setDefaultValue( String value)
    {
        // This captures the old text before replacing it. Suppose the text is "a" and getValue was
        // never called: after setDefaultValue("b"), getValue returns "a".
        this.initValueAttribute();
        this.setTextContent(value);
    }

    // Captures the default value as the current value on first access.
    private void initValueAttribute() {
        if (this.valueAccessed)
        return;
        this.value = getDefaultValue();
        this.valueAccessed = true;
    }
    @DOMNameAttribute
    @DOMNullableAttribute
    public HTMLFormElement getForm()
    {
        // Only a non-null result is cached. When no ancestor form is found, the search runs again
        // on the next call.
        if (this.form == null)
            this.form = getParentOfType(HTMLFormElement.class);
        return this.form;
    }

    @DOMNameAttribute
    public String getAccessKey()
    {
        return this.getAttributeOrDefault("accesskey", StringExtensions.Empty);
    }
    @DOMNameAttribute
    public void setAccessKey( String value)
    {
        this.setAttribute("accesskey", value);
    }
    @DOMNameAttribute
    public int getCols()
    {
        return getAttributeOrDefault("cols", 20);
    }
    @DOMNameAttribute
    public void setCols( int value)
    {
        this.setAttribute("cols", value);
    }
    @DOMNameAttribute
    public boolean getDisabled()
    {
        // Boolean properties track whether the attribute is present, not what value it holds.
        return this.hasAttribute("disabled");
    }
    @DOMNameAttribute
    public void setDisabled( boolean value)
    {
        this.toggleAttribute("disabled", value);
    }
    @DOMNameAttribute
    public String getName()
    {
        return this.getAttributeOrDefault("name", StringExtensions.Empty);
    }
    @DOMNameAttribute
    public void setName( String value)
    {
        this.setAttribute("name", value);
    }
    @DOMNameAttribute
    public boolean getReadOnly()
    {
        return this.hasAttribute("readonly");
    }
    @DOMNameAttribute
    public void setReadOnly( boolean value)
    {
        this.toggleAttribute("readonly", value);
    }
    @DOMNameAttribute
    public int getRows()
    {
        return getAttributeOrDefault("rows", 2);
    }
    @DOMNameAttribute
    public void setRows( int value)
    {
        this.setAttribute("rows", value);
    }
    @DOMNameAttribute
    public int getTabIndex()
    {
        return getAttributeOrDefault("tabindex", 0);
    }
    @DOMNameAttribute
    public void setTabIndex( int value)
    {
        this.setAttribute("tabindex", value);
    }
    @DOMNameAttribute
    public String getType()
    {
        return "textarea";
    }
    @DOMNameAttribute
    public String getValue()
    {
        this.initValueAttribute();
        return this.value;
    }
    @DOMNameAttribute
    public void setValue( String value)
    {
        // Marking the field as accessed stops a later initValueAttribute call from overwriting it
        // with the default.
        this.value = value;
        this.valueAccessed = true;
    }
}
