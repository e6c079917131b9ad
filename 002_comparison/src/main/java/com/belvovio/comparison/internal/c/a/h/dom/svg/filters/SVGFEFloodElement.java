/*
 * Exposes the subregion and result attributes of an feFlood filter primitive as animated DOM
 * values, which are the five members ISVGFilterPrimitiveStandardAttributes requires. Flood takes
 * no input image, so unlike the other primitives here it has no in field. Each getter casts the
 * value held by its property object to the animated type.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.filters;

import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.svg.SVGElement;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGAnimatedString;
import com.belvovio.comparison.internal.c.a.h.internal.properties.AttributeProperty;
import com.belvovio.comparison.internal.c.a.h.internal.properties.LengthAttribute;

/**
 * The interface corresponds to the &lt;feFlood&gt; elements.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGFEFloodElement extends SVGElement implements ISVGFilterPrimitiveStandardAttributes {

    /**
     * The subregion starts at "0%", "0%" with a size of "100%" by "100%", so with no attributes
     * set the flood fills the whole filter region.
     */
    private final LengthAttribute x = new LengthAttribute(this, "x", "0%");
    private final LengthAttribute y = new LengthAttribute(this, "y", "0%");
    private final LengthAttribute width = new LengthAttribute(this, "width", "100%");
    private final LengthAttribute height = new LengthAttribute(this, "height", "100%");
    /**
     * result has no default string. If it is left unset, the flood output can be reached only as
     * the implicit input of the next primitive.
     */
    private final AttributeProperty result = new AttributeProperty(this, "result");

    public SVGFEFloodElement(QualifiedName name, Document doc) {
        super(name, doc);
    }

    @Override
    public SVGAnimatedLength getX() {
        return (SVGAnimatedLength) x.getValue();
    }

    @Override
    public SVGAnimatedLength getY() {
        return (SVGAnimatedLength) y.getValue();
    }

    @Override
    public SVGAnimatedLength getWidth() {
        return (SVGAnimatedLength) width.getValue();
    }

    @Override
    public SVGAnimatedLength getHeight() {
        return (SVGAnimatedLength) height.getValue();
    }

    @Override
    public SVGAnimatedString getResult() {
        return (SVGAnimatedString) result.getValue();
    }
}
