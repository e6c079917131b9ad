/*
 * Models an SVG element carrying the attribute set of a mask: the three conditional-processing
 * string lists, maskUnits, maskContentUnits and the x, y, width and height rectangle. Each
 * attribute is a final option bound to this element, and each getter casts the option's getValue()
 * result to the list, enum or length type it reports. The list getters are not marked @Exposed,
 * while the unit and rectangle getters are.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.dom.NodeFlags;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.StringList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.datatypes.SvgAnimatedLength;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringListOption;
import com.belvovio.comparison.internal.engine.markup.html.foundation.enums.EnumValueAttribute;

@Internal
@Exposed
public class SvgNode extends SvgBaseElement implements ConditionalProcessingAware, RectangleAware {
    private final StringListOption requiredFeatures = new StringListOption(this, "requiredFeatures");
    private final StringListOption requiredExtensions = new StringListOption(this, "requiredExtensions");
    /**
     * systemLanguage alone gets the extra argument 1; the other two lists are built with the name
     * only.
     */
    private final StringListOption systemLanguage = new StringListOption(this, "systemLanguage", 1);
    /**
     * The strings objectBoundingBox and userSpaceOnUse match SVG's initial values for maskUnits
     * and maskContentUnits.
     */
    private final EnumValueAttribute maskUnits = new EnumValueAttribute(this, "maskUnits", "objectBoundingBox");
    private final EnumValueAttribute maskContentUnits = new EnumValueAttribute(this, "maskContentUnits", "userSpaceOnUse");
    /**
     * The rectangle gets -10%, -10%, 120% and 120%, SVG's initial mask region; SvgPatternElement
     * builds its x, y, width and height with no such string.
     */
    private final NonNegativeFloatOption x = new NonNegativeFloatOption(this, "x", "-10%");
    private final NonNegativeFloatOption y = new NonNegativeFloatOption(this, "y", "-10%");
    private final NonNegativeFloatOption width = new NonNegativeFloatOption(this, "width", "120%");
    private final NonNegativeFloatOption height = new NonNegativeFloatOption(this, "height", "120%");

    public SvgNode(QualifiedName qName, HtmlDocument document) {
        super(qName, document);
        // Sets the same flag pair as LayoutItem and SvgPatternElement, and only these two.
        flags.set(NodeFlags.PRESENTATION_ATTRIBUTES, true);
        flags.set(NodeFlags.CONDITIONAL_PROCESSING, true);
    }


    public StringList getRequiredFeatures() {
        return (StringList) requiredFeatures.getValue();
    }

    public StringList getRequiredExtensions() {
        return (StringList) requiredExtensions.getValue();
    }

    public StringList getSystemLanguage() {
        return (StringList) systemLanguage.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getMaskUnits() {
        return (SvgAnimatedEnumObject) maskUnits.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getMaskContentUnits() {
        return (SvgAnimatedEnumObject) maskContentUnits.getValue();
    }

    @Exposed
    public SvgAnimatedLength getX() {
        return (SvgAnimatedLength) x.getValue();
    }

    @Exposed
    public SvgAnimatedLength getY() {
        return (SvgAnimatedLength) y.getValue();
    }

    @Exposed
    public SvgAnimatedLength getWidth() {
        return (SvgAnimatedLength) width.getValue();
    }

    @Exposed
    public SvgAnimatedLength getHeight() {
        return (SvgAnimatedLength) height.getValue();
    }
}
