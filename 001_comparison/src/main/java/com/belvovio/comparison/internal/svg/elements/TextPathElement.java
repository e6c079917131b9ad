/*
 * Models an SVG textPath: a text content element, flagged as text and paintable, that links to a
 * path through href and exposes startOffset as an animated length. Two helper attributes bound to
 * this element supply the referenced-element value and the path-marker value, both exposed as
 * animated enum objects.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.vendor.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.vendor.engine.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.properties.PathMarkersAttribute;
import com.belvovio.comparison.internal.vendor.engine.html.runtime.properties.ReferenceAttribute;

@Internal
@Exposed
public class TextPathElement extends TextContentElement implements HrefAware {
    /**
     * Built with the href and xlink:href names, like the anchor and image elements.
     */
    private final StringValue href = new StringValue(this, "href", null, "xlink:href");
    private final NonNegativeFloatOption startOffset = new NonNegativeFloatOption(this, "startOffset");
    /**
     * getReferencedElement returns this helper's value cast to SvgAnimatedEnumObject, not an
     * element; the cast fails if the helper holds another type.
     */
    private final ReferenceAttribute referenceHelper = new ReferenceAttribute(this);
    private final PathMarkersAttribute pathMarkerHelper = new PathMarkersAttribute(this);

    public TextPathElement(QualifiedName qualifiedName, HtmlDocument ownerDocument) {
        super(qualifiedName, ownerDocument);
        // Sets the same flags as TextElement, but this class derives from TextContentElement and
        // so lacks the position lists.
        flags.set(Node2.NodeFlags.FLAG_TEXT, true);
        flags.set(Node2.NodeFlags.FLAG_PAINTABLE, true);
    }


    @Override
    public SvgAnimatedString getHref() {
        return (SvgAnimatedString) href.getValue();
    }


    @Exposed
    public SvgAnimatedLength getStartOffset() {
        return (SvgAnimatedLength) startOffset.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getReferencedElement() {
        return (SvgAnimatedEnumObject) referenceHelper.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getPathMarkers() {
        return (SvgAnimatedEnumObject) pathMarkerHelper.getValue();
    }
}
