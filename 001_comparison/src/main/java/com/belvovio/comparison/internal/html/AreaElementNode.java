/*
 * Maps attributes of a DOM element to script-visible properties by reading and writing them
 * through HtmlElement. String properties default to an empty string, nohref is a boolean attribute
 * defaulting to false, and tabindex is an integer defaulting to 0.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.StringUtils;

@Internal
@Exposed
public class AreaElementNode extends HtmlElement {
    public AreaElementNode(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }

    @Exposed
    public String getAccessKey() {
        // The attribute read is the lowercase accesskey even though the property is camel-cased; a
        // missing attribute returns an empty string.
        return getAttribute("accesskey", StringUtils.EMPTY);
    }

    @Exposed
    public void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    @Exposed
    public String getAlt() {
        return getAttribute("alt", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlt(String value) {
        setAttribute("alt", value);
    }

    @Exposed
    public String getCoords() {
        return getAttribute("coords", StringUtils.EMPTY);
    }

    @Exposed
    public void setCoords(String value) {
        setAttribute("coords", value);
    }

    @Exposed
    public String getHref() {
        return getAttribute("href", StringUtils.EMPTY);
    }

    @Exposed
    public void setHref(String value) {
        setAttribute("href", value);
    }

    @Exposed
    public boolean getNoHref() {
        // Read through getBooleanAttribute with false as the default, so an element without nohref
        // reports false.
        return getBooleanAttribute("nohref", false);
    }

    @Exposed
    public void setNoHref(boolean value) {
        // Written through setBooleanAttributeValue, the setter this class pairs with
        // getBooleanAttribute.
        setBooleanAttributeValue("nohref", value);
    }

    @Exposed
    public String getShape() {
        return getAttribute("shape", StringUtils.EMPTY);
    }

    @Exposed
    public void setShape(String value) {
        setAttribute("shape", value);
    }

    @Exposed
    public int getTabIndex() {
        // The lowercase tabindex attribute is read as an integer; without the attribute the result
        // is 0.
        return getIntAttribute("tabindex", 0);
    }

    @Exposed
    public void setTabIndex(int value) {
        setIntAttribute("tabindex", value);
    }

    @Exposed
    public String getTarget() {
        return getAttribute("target", StringUtils.EMPTY);
    }

    @Exposed
    public void setTarget(String value) {
        setAttribute("target", value);
    }
}
