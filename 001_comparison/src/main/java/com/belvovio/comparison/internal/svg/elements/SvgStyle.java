/*
 * Represents an SVG style element. Its type, media and title each read their attribute or fall
 * back to a default, and each setter refuses to write while the element is read-only. A single
 * style sheet field is shared by the ScriptNodeHolder accessors and by getNow, so whatever
 * setScriptNode stores is what both getters return. The node is flagged as never rendered.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.events.CssHrefRule;
import com.belvovio.comparison.internal.c.a.h.c.events.TimeSource;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.vendor.engine.html.platform.cssom.CssStyleSheet;
import com.belvovio.comparison.internal.vendor.engine.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptNodeHolder;
import com.belvovio.comparison.internal.vendor.engine.html.platform.system.lang.StringUtils;

@Internal
@Exposed
public class SvgStyle extends SvgElement implements TimeSource, ScriptNodeHolder {
    /**
     * Null until setScriptNode is called; after that, getNow and getScriptNode return the same
     * instance.
     */
    private CssStyleSheet styleSheet;

    public SvgStyle(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        this.flags.set(NodeFlags.NEVER_RENDERED, true);
    }

    @Exposed
    public String getType() {
        if (hasAttribute("type")) {
            return getAttribute("type");
        }
        // A missing type attribute reads as text/css, a missing media attribute as all, and a
        // missing title as the empty string; a present attribute, even an empty one, is returned
        // as it is.
        return "text/css";
    }

    @Exposed
    public void setType(String value) {
        if (isReadOnly()) {
            // Checked before setAttribute, so a read-only element keeps its old value and the
            // caller gets the error.
            throw ErrorFactory.readOnlyError();
        }
        setAttribute("type", value);
    }

    @Exposed
    public String getMedia() {
        if (hasAttribute("media")) {
            return getAttribute("media");
        }
        return "all";
    }

    @Exposed
    public void setMedia(String value) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        setAttribute("media", value);
    }

    @Exposed
    public String getTitle() {
        if (hasAttribute("title")) {
            return getAttribute("title");
        }
        return StringUtils.EMPTY;
    }

    @Exposed
    public void setTitle(String value) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        setAttribute("title", value);
    }

    @Override // com.belvovio.comparison.internal.c.a.h.c.events.TimeSource
    public CssHrefRule getNow() {
        // The sheet is returned through the CssHrefRule type, which compiles only because
        // CssStyleSheet is assignable to it.
        return this.styleSheet;
    }

    @Override // com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptNodeHolder
    public CssStyleSheet getScriptNode() {
        return this.styleSheet;
    }

    @Override // com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptNodeHolder
    public void setScriptNode(CssStyleSheet value) {
        this.styleSheet = value;
    }
}
