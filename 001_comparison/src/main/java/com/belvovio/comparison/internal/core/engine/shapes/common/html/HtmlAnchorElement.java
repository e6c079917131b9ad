/*
 * Models an anchor element as typed accessors over its named attributes, plus visitor support.
 * Every string getter reads through getAttribute with StringUtil.DEFAULT_VALUE as the fallback, so
 * an absent attribute yields that shared default rather than failing. Setters write the attribute
 * straight back under the same lowercase name. The visitor hook brackets the children between
 * enter and exit callbacks.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.html;

import com.belvovio.comparison.internal.core.engine.shapes.common.dom.Document;
import com.belvovio.comparison.internal.core.engine.shapes.common.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlElementBase;
import com.belvovio.comparison.internal.core.engine.shapes.common.nodes.HtmlVisitor;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class HtmlAnchorElement extends HtmlElementBase {
    public HtmlAnchorElement(Document doc, QualifiedName prefix) {
        super(doc, prefix);
    }

    /**
     * Same pattern as every string property here: the second argument is what comes back when the
     * attribute is absent.
     */
    public final String getAccesskey() {
        return getAttribute("accesskey", StringUtil.DEFAULT_VALUE);
    }

    public final void setAccesskey(String value) {
        setAttribute("accesskey", value);
    }

    public final String getCharset() {
        return getAttribute("charset", StringUtil.DEFAULT_VALUE);
    }

    public final void setCharset(String value) {
        setAttribute("charset", value);
    }

    public final String getCoords() {
        return getAttribute("coords", StringUtil.DEFAULT_VALUE);
    }

    public final void setCoords(String value) {
        setAttribute("coords", value);
    }

    public final String getHref() {
        return getAttribute("href", StringUtil.DEFAULT_VALUE);
    }

    public final void setHref(String value) {
        setAttribute("href", value);
    }

    public final String getHreflang() {
        return getAttribute("hreflang", StringUtil.DEFAULT_VALUE);
    }

    public final void setHreflang(String value) {
        setAttribute("hreflang", value);
    }

    public final String getName() {
        return getAttribute("name", StringUtil.DEFAULT_VALUE);
    }

    public final void setName(String value) {
        setAttribute("name", value);
    }

    public final String getRel() {
        return getAttribute("rel", StringUtil.DEFAULT_VALUE);
    }

    public final void setRel(String value) {
        setAttribute("rel", value);
    }

    public final String getRev() {
        return getAttribute("rev", StringUtil.DEFAULT_VALUE);
    }

    public final void setRev(String value) {
        setAttribute("rev", value);
    }

    public final String getShape() {
        return getAttribute("shape", StringUtil.DEFAULT_VALUE);
    }

    public final void setShape(String value) {
        setAttribute("shape", value);
    }

    /**
     * Read as a typed Integer with 0 as the fallback, so a missing tabindex and an explicit 0 look
     * the same to callers.
     */
    public final int getTabindex() {
        return getTypedAttribute("tabindex", Integer.valueOf(0), Integer.class).intValue();
    }

    /**
     * Stored through the integer setter so getTabindex can read it back as a typed value.
     */
    public final void setTabindex(int value) {
        setIntAttribute("tabindex", value);
    }

    public final String getTarget() {
        return getAttribute("target", StringUtil.DEFAULT_VALUE);
    }

    public final void setTarget(String value) {
        setAttribute("target", value);
    }

    public final String getType() {
        return getAttribute("type", StringUtil.DEFAULT_VALUE);
    }

    public final void setType(String value) {
        setAttribute("type", value);
    }

    /**
     * Both render hooks are empty; rendering an anchor does no extra work before or after.
     */
    public final void beforeRender() {
    }

    public final void afterRender() {
    }

    /**
     * Children are always visited, and exitAnchor runs after the last child, so a visitor can pair
     * enter and exit like a stack.
     */
    @Override
    public void acceptVisitor(HtmlVisitor visitor) {
        visitor.enterAnchor(this);
        visitChildren(visitor);
        visitor.exitAnchor(this);
    }
}
