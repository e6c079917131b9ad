/*
 * Exposes a cursor element's position, link and conditional-processing attributes as DOM values.
 * The constructor binds one helper per attribute to this element. Each getter casts its helper's
 * getValue() to the animated length, animated string or string list type that callers expect.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGStringList;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.LengthAttribute;
import com.belvovio.comparison.internal.c.a.h.internal.svgproperties.StringListAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class SVGCursorElement extends SVGElement implements ISVGTests, ISVGURIReference {

    private final LengthAttribute xPropertyMaker;
    private final LengthAttribute yPropertyMaker;
    private final AttributeProperty href;
    private final StringListAttribute requiredFeatures;
    private final StringListAttribute requiredExtensions;
    private final StringListAttribute systemLanguage;

    public SVGCursorElement(QualifiedName name, Document doc) {
        super(name, doc);
        // Both coordinates default to the string "0" when the attribute is absent.
        this.xPropertyMaker = new LengthAttribute(this, "x", "0");
        this.yPropertyMaker = new LengthAttribute(this, "y", "0");
        // The href helper gets "href" as its name, a null third argument and "xlink:href" as a
        // fourth argument.
        this.href = new AttributeProperty(this, "href", null, "xlink:href");
        this.requiredFeatures = new StringListAttribute(this, "requiredFeatures");
        this.requiredExtensions = new StringListAttribute(this, "requiredExtensions");
        // Only systemLanguage passes the extra int argument 1; requiredFeatures and
        // requiredExtensions use the two-argument form.
        this.systemLanguage = new StringListAttribute(this, "systemLanguage", 1);
    }

    @Override
    public SVGAnimatedString getHref() {
        return (SVGAnimatedString) this.href.getValue();
    }

    public SVGStringList getRequiredFeatures() {
        return (SVGStringList) this.requiredFeatures.getValue();
    }

    public SVGStringList getRequiredExtensions() {
        return (SVGStringList) this.requiredExtensions.getValue();
    }

    public SVGStringList getSystemLanguage() {
        return (SVGStringList) this.systemLanguage.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) this.xPropertyMaker.getValue();
    }

    @DOMNameAttribute
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) this.yPropertyMaker.getValue();
    }
}
