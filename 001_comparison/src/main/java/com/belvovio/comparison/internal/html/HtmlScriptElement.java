/*
 * Models a script element as string and flag properties backed by its attributes and text content,
 * plus a slot for a stylesheet request that the ScriptHolder contract lets other code attach and
 * read back. The constructor marks every new script element as non-blocking before any attribute
 * is read.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptHolder;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.StyleSheetRequest;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptFlags;

/**
 * Represents an HTML Script element.
 */
@Internal
@Exposed
public class HtmlScriptElement extends HtmlElement implements ScriptHolder {
    /**
     * Holds whatever request was last stored through setScript; it stays null until something
     * assigns it.
     */
    private StyleSheetRequest handler;

    public HtmlScriptElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);

        // Replaces the inherited load flags with a fresh ScriptFlags set so the NON_BLOCKING bit
        // below is the only flag at construction.
        loadFlags = new ScriptFlags();
        loadFlags.set(ScriptFlags.NON_BLOCKING);
    }

    @Exposed
    public String getText() {
        // The script text is simply the element's text content, so setting it replaces all child
        // text.
        return getTextContent();
    }

    @Exposed
    public void setText(String text) {
        setTextContent(text);
    }

    @Exposed
    public String getEvent() {
        return getAttributeOrDefault("event", StringUtils.EMPTY);
    }

    @Exposed
    public void setEvent(String event) {
        setAttribute("event", event);
    }

    @Exposed
    public String getCharset() {
        return getAttributeOrDefault("charset", StringUtils.EMPTY);
    }

    @Exposed
    public void setCharset(String charset) {
        setAttribute("charset", charset);
    }

    @Exposed
    public boolean isDefer() {
        // Defer is presence-based: any defer attribute, even an empty one, reads as true.
        return hasAttribute("defer");
    }

    @Exposed
    public void setDefer(boolean defer) {
        // Adds the attribute for true and leaves it to the helper to drop it for false, matching
        // the presence check above.
        setBooleanAttribute("defer", defer);
    }

    @Exposed
    public String getSrc() {
        return getAttributeOrDefault("src", StringUtils.EMPTY);
    }

    @Exposed
    public void setSrc(String value) {
        setAttribute("src", value);
    }

    @Exposed
    public String getType() {
        // A missing type attribute reads as "text/javascript" rather than the empty string used by
        // the other getters.
        return getAttributeOrDefault("type", "text/javascript");
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    @Override
    public StyleSheetRequest getScript() {
        return handler;
    }

    @Override
    public void setScript(StyleSheetRequest value) {
        handler = value;
    }
}
