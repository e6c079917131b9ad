/*
 * Models an SVG anchor as a graphics element that carries the link node flag and exposes its href
 * and target attributes as animated strings. Each attribute is read through a StringValue bound to
 * this element.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class AnchorElement extends SvgGraphicsElement implements HrefAware {
    /**
     * Built with both the href and xlink:href names; getHref casts its value to SvgAnimatedString.
     */
    private final StringValue href = new StringValue(this, "href", null, "xlink:href");
    private final StringValue target = new StringValue(this, "target");

    public AnchorElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        // Marks the node as a link in its flag set as soon as it is built.
        flags.set(Node2.NodeFlags.FLAG_LINK, true);
    }


    @Override
    public SvgAnimatedString getHref() {
        return (SvgAnimatedString) href.getValue();
    }


    @Exposed
    public SvgAnimatedString getTarget() {
        return (SvgAnimatedString) target.getValue();
    }
}
