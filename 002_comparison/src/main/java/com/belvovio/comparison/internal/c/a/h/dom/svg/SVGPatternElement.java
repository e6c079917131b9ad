/*
 * Models an SVG pattern element through attribute wrappers for an href reference, the three
 * conditional-processing lists, viewBox with preserveAspectRatio, two unit enumerations, a pattern
 * transform and the tile's x, y, width and height. Each getter forwards to one wrapper and casts
 * its value to the DOM type the interfaces expect, so a wrapper returning another type fails with
 * ClassCastException at the call. The constructor marks the node as a container that is never
 * rendered in place.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedTransformList;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGStringList;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.EnumProperty;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.PreserveAspectRatioAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.RectAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.TransformAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.StringListAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGPatternElement extends SVGElement
        implements ISVGFitToViewBox, ISVGTests, ISVGURIReference, ISVGUnitTypes {
    /**
     * Given "href" and "xlink:href" in the same way as SVGMPathElement's href wrapper.
     */
    private final AttributeProperty href = new AttributeProperty(this, "href", null, "xlink:href");
    private final StringListAttribute requiredFeatures = new StringListAttribute(this, "requiredFeatures");
    private final StringListAttribute requiredExtensions = new StringListAttribute(this, "requiredExtensions");
    private final StringListAttribute systemLanguage = new StringListAttribute(this, "systemLanguage", 1);
    private final RectAttribute viewBox = new RectAttribute(this, "viewBox");
    private final PreserveAspectRatioAttribute preserveAspectRatio = new PreserveAspectRatioAttribute(this);
    /**
     * As in SVGMaskElement, these unit strings equal the SVG defaults: tile geometry in
     * bounding-box units and content in user space.
     */
    private final EnumProperty patternUnits = new EnumProperty(this, "patternUnits", "objectBoundingBox");
    private final EnumProperty patternContentUnits = new EnumProperty(this, "patternContentUnits", "userSpaceOnUse");
    /**
     * Holds the extra transform applied to the pattern tile, and the getter returns it as
     * SVGAnimatedTransformList.
     */
    private final TransformAttribute patternTransform = new TransformAttribute(this, "patternTransform");
    /**
     * Unlike SVGMaskElement's region, these length wrappers are built with no string after the
     * name; SVG defines 0 as the default for pattern x, y, width and height.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x");
    private final LengthAttribute y = new LengthAttribute(this, "y");
    private final LengthAttribute width = new LengthAttribute(this, "width");
    private final LengthAttribute height = new LengthAttribute(this, "height");

    public SVGPatternElement(QualifiedName name, Document doc) {
        super(name, doc);

        // The flags field is inherited, so it can only be set once super has run; these two
        // settings are the same as in SVGMaskElement and SVGMarkerElement.
        flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
        flags.set(Node.NodeFlags.neverRenderedFlag, true);
    }

    @Override
    public SVGAnimatedString getHref() {
        return (SVGAnimatedString) href.getValue();
    }

    /**
     * The test-list getters return plain SVGStringList values and lack DOMNameAttribute, as in
     * SVGMaskElement.
     */
    public SVGStringList getRequiredFeatures() {
        return (SVGStringList) requiredFeatures.getValue();
    }

    public SVGStringList getRequiredExtensions() {
        return (SVGStringList) requiredExtensions.getValue();
    }

    public SVGStringList getSystemLanguage() {
        return (SVGStringList) systemLanguage.getValue();
    }

    @Override
    public SVGAnimatedRect getViewBox() {
        return (SVGAnimatedRect) viewBox.getValue();
    }

    public SVGAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (SVGAnimatedPreserveAspectRatio) preserveAspectRatio.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getPatternUnits() {
        return (SVGAnimatedEnumeration) patternUnits.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getPatternContentUnits() {
        return (SVGAnimatedEnumeration) patternContentUnits.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedTransformList getPatternTransform() {
        return (SVGAnimatedTransformList) patternTransform.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) x.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) y.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) width.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) height.getValue();
    }
}
