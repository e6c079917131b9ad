package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.AttributeProperty;

/**
 * The SVGAElement class.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGAElement extends SVGGraphicsElement implements ISVGURIReference {
    /**
     * The href
     */
    final private AttributeProperty href = new AttributeProperty(this, "href", null, "xlink:href");
    /**
     * The target
     */
    final private AttributeProperty target = new AttributeProperty(this, "target");

    /**
     * Initializes a new instance of the SVGAElement class.
     * @param name The name.
     * @param doc The document.
     */
    public SVGAElement(QualifiedName name, Document doc) {
        super(name, doc);
        // Flagged as a container. The circle element sets the shape and graphics flags instead.
        this.flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
    }

    /**
     * Gets the link URI.
     *
     * @return SVGAnimatedString.
     */
    @Override
    public SVGAnimatedString getHref() {
        // The href property also names "xlink:href". This matches the fallback order used in
        // SVGAnimationElement.
        return (SVGAnimatedString) (this.href.getValue());
    }

    /**
     * Gets the target.
     *
     * @return SVGAnimatedString.
     */
    @DOMNameAttribute
    public SVGAnimatedString getTarget() {
        // Uses the same cast as getHref. The target property is built with no default and no
        // second name.
        return (SVGAnimatedString) (this.target.getValue());
    }
}
