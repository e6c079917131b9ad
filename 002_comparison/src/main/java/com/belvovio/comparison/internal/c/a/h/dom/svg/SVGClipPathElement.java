/*
 * Models an SVG clipPath element and exposes its clipPathUnits and transform attributes as
 * animated DOM values through attribute-backed properties. The constructor marks the node as a
 * container that is never rendered itself. Each getter reads its property's current value and
 * casts it to the matching DOM type.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.EnumProperty;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.TransformAttribute;

/**
 * The SVGClipPathElement class.
 *
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGClipPathElement extends SVGElement implements ISVGUnitTypes {
    /**
     * The clipPathUnits
     */
    final private EnumProperty clipPathUnits = new EnumProperty(this, "clipPathUnits", "userSpaceOnUse");

    /**
     * The transform
     */
    final private TransformAttribute transform =
            new TransformAttribute(this, "transform", 1);


    /**
     * Initializes a new instance of the SVGClipPathElement class.
     *
     * @param name The name.
     * @param doc  The document.
     */
    public SVGClipPathElement(QualifiedName name, Document doc) {
        // The base constructor runs first, so the inherited flags object exists when the two flags
        // below are set.
        super(name, doc);

        // Marks the element as a container of child nodes, and the next line flags it as never
        // rendered itself.
        this.flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
        this.flags.set(Node.NodeFlags.neverRenderedFlag, true);
    }

    /**
     * Gets the clip path units.
     *
     * @return SVGAnimatedEnumeration.
     */
    @DOMNameAttribute
    public SVGAnimatedEnumeration getClipPathUnits() {
        // The value comes from the EnumProperty built with "userSpaceOnUse" as its third argument.
        // The cast assumes getValue returns an SVGAnimatedEnumeration.
        return (SVGAnimatedEnumeration) (this.clipPathUnits.getValue());
    }

    /**
     * Gets the transform.
     *
     * @return SVGAnimatedTransformList.
     */
    @DOMNameAttribute
    public SVGAnimatedTransformList getTransform() {
        // The cast assumes the transform attribute yields an SVGAnimatedTransformList; any other
        // type throws ClassCastException.
        return (SVGAnimatedTransformList) (this.transform.getValue());
    }
}
