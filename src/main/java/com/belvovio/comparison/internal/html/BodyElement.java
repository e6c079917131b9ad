/*
 * Models the body element. Construction registers the body event set on the inherited listeners,
 * and six presentational attributes are exposed as string properties. Each getter reads through
 * getAttributeValue with an empty-string default, and each setter calls setAttribute, so the
 * attributes themselves are the only state.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

/**
 * Body element.
 */
@Internal
@Exposed
public class BodyElement extends DocumentStyles {
    /**
     * Registration runs once per body element, after super returns, which is when the inherited
     * listeners field can be used.
     */
    public BodyElement(QualifiedName name, HtmlDocument document) {
        super(name, document);

        // Register the event names this element handles.
        listeners.register(EventNameFilter.BODY_EVENTS);
    }

    @Exposed
    public String getAlink() {
        // These getters use getAttributeValue rather than the getStringAttribute used by sibling
        // elements; the second argument is the value returned for a missing attribute.
        return getAttributeValue("alink", StringUtils.EMPTY);
    }

    @Exposed
    public void setAlink(String value) {
        setAttribute("alink", value);
    }

    @Exposed
    public String getBackground() {
        return getAttributeValue("background", StringUtils.EMPTY);
    }

    @Exposed
    public void setBackground(String value) {
        setAttribute("background", value);
    }

    @Exposed
    public String getBgcolor() {
        return getAttributeValue("bgcolor", StringUtils.EMPTY);
    }

    @Exposed
    public void setBgcolor(String value) {
        setAttribute("bgcolor", value);
    }

    @Exposed
    public String getLink() {
        return getAttributeValue("link", StringUtils.EMPTY);
    }

    @Exposed
    public void setLink(String value) {
        setAttribute("link", value);
    }

    @Exposed
    public String getText() {
        return getAttributeValue("text", StringUtils.EMPTY);
    }

    @Exposed
    public void setText(String value) {
        setAttribute("text", value);
    }

    @Exposed
    public String getVlink() {
        return getAttributeValue("vlink", StringUtils.EMPTY);
    }

    @Exposed
    public void setVlink(String value) {
        setAttribute("vlink", value);
    }
}
