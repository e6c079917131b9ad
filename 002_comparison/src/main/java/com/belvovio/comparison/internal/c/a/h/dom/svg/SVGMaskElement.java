/*
 * Models an SVG mask element as attribute wrappers for the conditional-processing lists, the two
 * unit enumerations and the mask region's x, y, width and height. Each getter forwards to its
 * wrapper and casts the value to the DOM type. The constructor marks the node as a container that
 * is never rendered itself.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedEnumeration;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGStringList;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.EnumProperty;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.StringListAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgattributes.LengthAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGMaskElement extends SVGElement implements ISVGTests, ISVGUnitTypes {
    private final StringListAttribute requiredFeatures = new StringListAttribute(this, "requiredFeatures");
    private final StringListAttribute requiredExtensions = new StringListAttribute(this, "requiredExtensions");
    private final StringListAttribute systemLanguage = new StringListAttribute(this, "systemLanguage", 1);
    /**
     * The strings after the names equal the SVG specification defaults: the mask region is in
     * bounding-box units and the mask content is in user space.
     */
    private final EnumProperty maskUnits = new EnumProperty(this, "maskUnits", "objectBoundingBox");
    private final EnumProperty maskContentUnits = new EnumProperty(this, "maskContentUnits", "userSpaceOnUse");
    /**
     * These strings equal the SVG defaults for the mask region. For example, x = -10% with width =
     * 120% ends at -10% + 120% = 110%, so the region reaches 10% past each side of the box, and y
     * with height works the same way.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", "-10%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "-10%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "120%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "120%");

    public SVGMaskElement(QualifiedName name, Document doc) {
        super(name, doc);

        // The flags field is inherited, so it is set only after super has returned.
        flags.set(Node.NodeFlags.nodeIsContainerFlag, true);
        flags.set(Node.NodeFlags.neverRenderedFlag, true);
    }

    /**
     * The three test-list getters return SVGStringList directly rather than an animated wrapper,
     * and unlike the other getters they carry no DOMNameAttribute.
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

    @DOMNameAttribute
    public SVGAnimatedEnumeration getMaskUnits() {
        return (SVGAnimatedEnumeration) maskUnits.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedEnumeration getMaskContentUnits() {
        return (SVGAnimatedEnumeration) maskContentUnits.getValue();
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
