/*
 * Models a form input. Most properties map one-to-one onto string or int attributes, and disabled
 * is a presence-only flag. The owning form is found by walking up the ancestors and is then cached
 * in a field.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Lazy;
import com.belvovio.comparison.internal.engine.markup.html.platform.runtime.system.StringUtils;

@Internal
@Exposed
public class InputElement extends DocumentStyles {

    /**
     * Holds the form found by getForm; it is null both before the first lookup and when no form
     * ancestor exists.
     */
    private HtmlFormElement form = null;

    public InputElement(QualifiedName name, HtmlDocument document) {
        super(name, document);
    }

    @Lazy
    @Exposed
    public HtmlFormElement getForm() {
        // A null result is not cached as a miss, so an input outside any form repeats the ancestor
        // search on each call. A form once found is kept even if the input is later moved.
        if (form == null) {
            form = findAncestor(HtmlFormElement.class);
        }
        return form;
    }

    @Exposed
    public String getAccesskey() {
        return getStringAttribute("accesskey", StringUtils.EMPTY);
    }

    @Exposed
    public void setAccesskey(String value) {
        setAttribute("accesskey", value);
    }

    @Exposed
    public boolean getDisabled() {
        // Disabled depends only on whether the attribute exists, so disabled="false" still reads
        // as true.
        return hasAttribute("disabled");
    }

    @Exposed
    public void setDisabled(boolean value) {
        toggleAttribute("disabled", value);
    }

    @Exposed
    public String getName() {
        return getStringAttribute("name", StringUtils.EMPTY);
    }

    @Exposed
    public void setName(String value) {
        setAttribute("name", value);
    }

    @Exposed
    public int getTabindex() {
        return getIntAttribute("tabindex", 0);
    }

    @Exposed
    public void setTabindex(int value) {
        setIntAttribute("tabindex", value);
    }

    @Exposed
    public String getType() {
        return getStringAttribute("type", StringUtils.EMPTY);
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    @Exposed
    public String getValue() {
        return getStringAttribute("value", StringUtils.EMPTY);
    }

    @Exposed
    public void setValue(String value) {
        setAttribute("value", value);
    }
}
