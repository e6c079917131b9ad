/*
 * Filter element holding an href, two unit settings and a filter region given by x, y, width and
 * height. Each getter casts the stored option value to its animated string, animated enum or
 * length type, so the options must yield those types.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgLength;
import com.belvovio.comparison.internal.lib.markup.html.foundation.enums.UnitsAttribute;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;

@Internal
@Exposed
public class SvgFilterElement extends StyledElement implements HrefAware, UnitsAware {
    private final StringValue href;
    private final UnitsAttribute filterUnits;
    private final UnitsAttribute primitiveUnits;
    private final NonNegativeFloatOption x;
    private final NonNegativeFloatOption y;
    private final NonNegativeFloatOption width;
    private final NonNegativeFloatOption height;

    public SvgFilterElement(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);

        // Constructed with both the href and xlink:href names and a null default. getHref casts
        // the value to SvgAnimatedString.
        this.href = new StringValue(this, "href", null, "xlink:href");
        // The region defaults to objectBoundingBox units while primitives default to
        // userSpaceOnUse, so the two differ unless attributes override them.
        this.filterUnits = new UnitsAttribute(this, "filterUnits", "objectBoundingBox");
        this.primitiveUnits = new UnitsAttribute(this, "primitiveUnits", "userSpaceOnUse");
        // The default region starts 10% before the box and spans 120%, so it ends at -10% + 120% =
        // 110%. For a box 200 wide, that runs from -20 to 220.
        this.x = new NonNegativeFloatOption(this, "x", "-10%");
        this.y = new NonNegativeFloatOption(this, "y", "-10%");
        this.width = new NonNegativeFloatOption(this, "width", "120%");
        this.height = new NonNegativeFloatOption(this, "height", "120%");
    }

    @Override
    public SvgAnimatedString getHref() {
        return (SvgAnimatedString) this.href.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getFilterUnits() {
        return (SvgAnimatedEnumObject) this.filterUnits.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getPrimitiveUnits() {
        return (SvgAnimatedEnumObject) this.primitiveUnits.getValue();
    }

    @Exposed
    public SvgLength getX() {
        return (SvgLength) this.x.getValue();
    }

    @Exposed
    public SvgLength getY() {
        return (SvgLength) this.y.getValue();
    }

    @Exposed
    public SvgLength getWidth() {
        return (SvgLength) this.width.getValue();
    }

    @Exposed
    public SvgLength getHeight() {
        return (SvgLength) this.height.getValue();
    }
}
