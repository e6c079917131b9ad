/*
 * Maps an anchor element's scripting properties onto its attributes. Each string getter reads
 * through getAttributeValue with an empty-string default and each setter writes through
 * setAttribute, while tab index uses the integer variants with a default of 0. The class holds no
 * fields of its own, so any state lives in the attributes managed by the HtmlElement base, and
 * blur and focus have no effect.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

/**
 * Anchor element; each property maps to the attribute of the same lowercase name.
 */
@Internal
@Exposed
public class HtmlAnchorElement extends HtmlElement {
    /**
     * The qualified name and owner document go to the base constructor unchanged, with no checks
     * here.
     */
    public HtmlAnchorElement(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
    }

    /**
     * Like the other string getters here, returns an empty string when the attribute is absent.
     */
    @Exposed
    public String getAccessKey() {
        return getAttributeValue("accesskey", StringUtils.EMPTY);
    }

    @Exposed
    public void setAccessKey(String value) {
        // The value is handed to setAttribute as given, without trimming or validation in this
        // class.
        setAttribute("accesskey", value);
    }

    @Exposed
    public String getCharset() {
        return getAttributeValue("charset", StringUtils.EMPTY);
    }

    @Exposed
    public void setCharset(String value) {
        setAttribute("charset", value);
    }

    @Exposed
    public String getCoords() {
        return getAttributeValue("coords", StringUtils.EMPTY);
    }

    @Exposed
    public void setCoords(String value) {
        setAttribute("coords", value);
    }

    @Exposed
    public String getHref() {
        // This getter does no URL work of its own, so a relative href is returned in whatever form
        // getAttributeValue yields.
        return getAttributeValue("href", StringUtils.EMPTY);
    }

    @Exposed
    public void setHref(String value) {
        setAttribute("href", value);
    }

    @Exposed
    public String getHreflang() {
        return getAttributeValue("hreflang", StringUtils.EMPTY);
    }

    @Exposed
    public void setHreflang(String value) {
        setAttribute("hreflang", value);
    }

    /**
     * Reads the name attribute, which is separate from the element's qualified name given to the
     * constructor.
     */
    @Exposed
    public String getName() {
        return getAttributeValue("name", StringUtils.EMPTY);
    }

    @Exposed
    public void setName(String value) {
        setAttribute("name", value);
    }

    @Exposed
    public String getRel() {
        return getAttributeValue("rel", StringUtils.EMPTY);
    }

    @Exposed
    public void setRel(String value) {
        setAttribute("rel", value);
    }

    @Exposed
    public String getRev() {
        return getAttributeValue("rev", StringUtils.EMPTY);
    }

    @Exposed
    public void setRev(String value) {
        setAttribute("rev", value);
    }

    @Exposed
    public String getShape() {
        return getAttributeValue("shape", StringUtils.EMPTY);
    }

    @Exposed
    public void setShape(String value) {
        setAttribute("shape", value);
    }

    /**
     * Defaults to 0 when the attribute is absent; stored as an integer attribute.
     */
    @Exposed
    public int getTabIndex() {
        // Because the fallback is 0, a missing tabindex and an explicit tabindex of 0 read the
        // same here.
        return getIntAttribute("tabindex", 0);
    }

    @Exposed
    public void setTabIndex(int value) {
        // Uses setIntAttribute, the integer counterpart of the getter's getIntAttribute, rather
        // than setAttribute with a string.
        setIntAttribute("tabindex", value);
    }

    @Exposed
    public String getTarget() {
        return getAttributeValue("target", StringUtils.EMPTY);
    }

    @Exposed
    public void setTarget(String value) {
        setAttribute("target", value);
    }

    @Exposed
    public String getType() {
        // Reads the type attribute of the link, not the element's own tag or class type.
        return getAttributeValue("type", StringUtils.EMPTY);
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    /**
     * Does nothing: this element keeps no focus state.
     */
    @Exposed
    public void blur() {
    }

    /**
     * Does nothing, like blur.
     */
    @Exposed
    public void focus() {
    }
}
