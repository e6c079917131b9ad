package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.paths.SVGPathSegList;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.LengthAttribute;

/**
 * The SVGCircleElement class.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGCircleElement extends SVGGeometryElement {
    /**
     * The cxPropertyMaker
     */
    final private LengthAttribute cxPropertyMaker = new LengthAttribute(this, "cx", "0", 1);
    /**
     * The cyPropertyMaker
     */
    final private LengthAttribute cyPropertyMaker = new LengthAttribute(this, "cy", "0", 1);
    /**
     * The rPropertyMaker
     */
    final private LengthAttribute rPropertyMaker = new LengthAttribute(
            this,
            "r",
            "0",
            true,
            1);


    /**
     * Initializes a new instance of the SVGCircleElement class.
     *
     * @param name The name.
     * @param doc  The document.
     */
    public SVGCircleElement(QualifiedName name, Document doc) {
        super(name, doc);

        // Flagged as both a shape and a graphics element, not as a container.
        this.flags.set(Node.NodeFlags.nodeIsShapeFlag, true);
        this.flags.set(Node.NodeFlags.nodeIsGraphicsFlag, true);

    }

    /**
     * Gets the center point x-coordinate.
     *
     * @return SVGAnimatedLength.
     */
    @DOMNameAttribute
    public SVGAnimatedLength getCx() {
        // Each coordinate defaults to "0", so an unset attribute reads as zero.
        return (SVGAnimatedLength) this.cxPropertyMaker.getValue();
    }

    /**
     * Gets the center point y-coordinate.
     *
     * @return SVGAnimatedLength.
     */
    @DOMNameAttribute
    public SVGAnimatedLength getCy() {
        return (SVGAnimatedLength) this.cyPropertyMaker.getValue();
    }

    /**
     * Gets the radius.
     *
     * @return SVGAnimatedLength.
     */
    @DOMNameAttribute
    public SVGAnimatedLength getR() {
        return (SVGAnimatedLength) this.rPropertyMaker.getValue();
    }

    /**
     * Gets the equivalent path.
     *
     * @return SVGPathSegList.
     */
    @Override
    public SVGPathSegList equivalentPath() {
        // Built from the animated values, so the path follows the current animation state. For
        // example, cx 10, cy 20 and r 5 give a circle of radius 5 centred at (10, 20). With no
        // attributes set, the result is a zero-radius circle at the origin.
        return (com.belvovio.comparison.internal.c.a.h.internal.paths.RectPathFactory
                .createCircle(this.getCx().getAnimVal().getValue(), this.getCy().getAnimVal().getValue(), this.getR().getAnimVal().getValue()));
    }
}
