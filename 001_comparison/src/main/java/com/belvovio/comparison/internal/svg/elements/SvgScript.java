/*
 * Represents an SVG script element. It exposes its href, a type that falls back to a default, and
 * its text content. It also holds a script request object that other code stores and fetches
 * through the ScriptHolder methods. Setters refuse to change anything while the element is
 * read-only. The constructor swaps in a ScriptFlags flag set, marks it as a script element and
 * marks the node as never rendered.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes.CrossOriginAttribute;
import com.belvovio.comparison.internal.vendor.engine.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptHolder;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.StyleSheetRequest;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptFlags;

@Internal
@Exposed
public class SvgScript extends SvgElement implements HrefAware, ScriptHolder {
    private final StringValue href;
    private final CrossOriginAttribute textContent;
    private StyleSheetRequest eventHandler;

    public SvgScript(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        // The option is built for the href attribute with no default value and with xlink:href
        // passed as a second name.
        this.href = new StringValue(this, "href", null, "xlink:href");
        this.textContent = new CrossOriginAttribute(this);
        // Replacing the flag object must come before the two set calls below, because bits set
        // before the swap would stay on the discarded object.
        this.flags = new ScriptFlags();
        this.flags.set(ScriptFlags.SCRIPT_ELEMENT);
        this.flags.set(NodeFlags.NEVER_RENDERED, true);
    }

    @Override // com.belvovio.comparison.internal.svg.elements.HrefAware
    public SvgAnimatedString getHref() {
        return (SvgAnimatedString) this.href.getValue();
    }

    @Exposed
    public String getType() {
        if (hasAttribute("type")) {
            return getAttribute("type");
        }
        // The default is used only when the attribute is absent; an attribute that is present but
        // empty returns that empty string.
        return "application/ecmascript";
    }

    @Exposed
    public void setType(String value) {
        if (isReadOnly()) {
            // The read-only check comes first so that nothing is written when the call fails;
            // setTextContent2 follows the same order.
            throw ErrorFactory.readOnlyError();
        }
        setAttribute("type", value);
    }

    @Exposed
    public String getTextContent2() {
        return (String) this.textContent.getValue();
    }

    @Exposed
    public void setTextContent2(String value) {
        if (isReadOnly()) {
            throw ErrorFactory.readOnlyError();
        }
        this.textContent.setValue(value);
    }

    @Override // com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptHolder
    public StyleSheetRequest getScript() {
        // Returns null until setScript has stored a request.
        return this.eventHandler;
    }

    @Override // com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptHolder
    public void setScript(StyleSheetRequest value) {
        this.eventHandler = value;
    }
}
