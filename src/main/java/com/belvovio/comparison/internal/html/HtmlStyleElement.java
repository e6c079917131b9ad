/*
 * Models a style element: media and type live as element attributes and read back as
 * StringUtils.EMPTY when absent, while disabled lives only in a field. One stored style sheet, set
 * through setScriptNode, backs both getScriptNode and getNow.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssHrefRule;
import com.belvovio.comparison.internal.c.a.h.c.events.TimeSource;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheet;
import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptNodeHolder;

/**
 * HTML StyleElement.
 */
@Internal
@Exposed
public class HtmlStyleElement extends HtmlElement implements TimeSource, ScriptNodeHolder {
    /**
     * Written only by setScriptNode and read by getNow and getScriptNode.
     */
    private CssStyleSheet owner;
    /**
     * Plain field, not reflected to a disabled attribute.
     */
    private boolean disabled;

    public HtmlStyleElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        // The element starts enabled.
        setDisabled(false);
    }

    @Exposed
    public boolean getDisabled() {
        return disabled;
    }

    @Exposed
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Exposed
    public String getMedia() {
        // A missing media attribute yields StringUtils.EMPTY rather than null.
        return getAttributeValue("media", StringUtils.EMPTY);
    }

    @Exposed
    public void setMedia(String value) {
        // Stored as an attribute, so getMedia reads this value back.
        setAttribute("media", value);
    }

    @Exposed
    public String getType() {
        // Same fallback as getMedia when no type attribute is set.
        return getAttributeValue("type", StringUtils.EMPTY);
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    /**
     * getNow and getScriptNode return the same style sheet assigned through setScriptNode; null
     * until one is assigned.
     */
    @Override
    public CssHrefRule getNow() {
        return owner;
    }

    @Override
    public CssStyleSheet getScriptNode() {
        return owner;
    }

    @Override
    public void setScriptNode(CssStyleSheet node) {
        // Replaces any earlier sheet without a check, so passing null clears what both getters
        // return.
        owner = node;
    }
}
