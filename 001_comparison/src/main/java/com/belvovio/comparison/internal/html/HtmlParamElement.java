/*
 * Models a param element as four string properties (name, type, value and valuetype), each mapped
 * one-to-one onto an attribute of the same name through the inherited attribute helpers.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.StringUtils;

/**
 * Represents &lt;param&gt; element.
 */
@Internal
@Exposed
public class HtmlParamElement extends HtmlElement {
    public HtmlParamElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
    }

    @Exposed
    public String getName() {
        // Missing attributes read as the empty string rather than null, so callers need no null
        // check; the other getters below follow the same rule.
        return getAttributeOrDefault("name", StringUtils.EMPTY);
    }

    @Exposed
    public void setName(String value) {
        setAttribute("name", value);
    }

    @Exposed
    public String getType() {
        return getAttributeOrDefault("type", StringUtils.EMPTY);
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    @Exposed
    public String getValue() {
        return getAttributeOrDefault("value", StringUtils.EMPTY);
    }

    @Exposed
    public void setValue(String value) {
        setAttribute("value", value);
    }

    @Exposed
    public String getValueType() {
        // The attribute key is the all-lowercase "valuetype", while the property is spelled
        // ValueType.
        return getAttributeOrDefault("valuetype", StringUtils.EMPTY);
    }

    @Exposed
    public void setValueType(String value) {
        setAttribute("valuetype", value);
    }
}
