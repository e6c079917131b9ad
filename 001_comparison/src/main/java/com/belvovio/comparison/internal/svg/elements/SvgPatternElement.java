/*
 * Models an SVG element with the attributes of a pattern: href, the three conditional-processing
 * lists, viewBox, preserveAspectRatio, the two unit enums, patternTransform and the x, y, width
 * and height rectangle. Each attribute is a final option created with this element during field
 * initialization, and each getter casts that option's getValue() result to its animated or list
 * type. getHref and getViewBox implement methods from HrefAware and ViewBoxAware. The unit,
 * transform and rectangle getters are marked @Exposed; the others are not.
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
import com.belvovio.comparison.internal.engine.markup.html.dom.svg.datatypes.SvgAnimatedPreserveAspectRatio;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedRect;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedTransformList;
import com.belvovio.comparison.internal.options.MatrixValue;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.PreserveAspectRatioValue;
import com.belvovio.comparison.internal.options.RectValue;
import com.belvovio.comparison.internal.options.StringListOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.engine.markup.html.foundation.enums.EnumValueAttribute;

@Internal
@Exposed
public class SvgPatternElement extends SvgBaseElement implements ViewBoxAware, ConditionalProcessingAware,
        HrefAware, RectangleAware {
    /**
     * Given null and the extra name xlink:href, the namespaced spelling SVG also accepts for href.
     */
    private final StringValue href = new StringValue(this, "href", null, "xlink:href");
    private final StringListOption requiredFeatures = new StringListOption(this, "requiredFeatures");
    private final StringListOption requiredExtensions = new StringListOption(this, "requiredExtensions");
    /**
     * As in SvgNode, systemLanguage alone carries the extra argument 1.
     */
    private final StringListOption systemLanguage = new StringListOption(this, "systemLanguage",
            1);
    private final RectValue viewBox = new RectValue(this, "viewBox");
    private final PreserveAspectRatioValue preserveAspectRatio = new PreserveAspectRatioValue(this);
    /**
     * objectBoundingBox and userSpaceOnUse match SVG's initial values for patternUnits and
     * patternContentUnits, the same pair SvgNode uses for its mask units.
     */
    private final EnumValueAttribute patternUnits = new EnumValueAttribute(this, "patternUnits",
            "objectBoundingBox");
    private final EnumValueAttribute patternContentUnits = new EnumValueAttribute(this,
            "patternContentUnits", "userSpaceOnUse");
    /**
     * A MatrixValue option whose value getPatternTransform reads back as an
     * SvgAnimatedTransformList.
     */
    private final MatrixValue patternTransform = new MatrixValue(this, "patternTransform");
    /**
     * No extra string here, unlike SvgNode's -10% and 120% rectangle; SVG's own initial value for
     * these pattern attributes is 0.
     */
    private final NonNegativeFloatOption x = new NonNegativeFloatOption(this, "x");
    private final NonNegativeFloatOption y = new NonNegativeFloatOption(this, "y");
    private final NonNegativeFloatOption width = new NonNegativeFloatOption(this, "width");
    private final NonNegativeFloatOption height = new NonNegativeFloatOption(this, "height");


    public SvgPatternElement(QualifiedName qName, HtmlDocument document) {
        super(qName, document);
        // Sets the same two flags as LayoutItem and SvgNode.
        flags.set(NodeFlags.PRESENTATION_ATTRIBUTES, true);
        flags.set(NodeFlags.CONDITIONAL_PROCESSING, true);
    }

    @Override
    public SvgAnimatedString getHref() {
        return (SvgAnimatedString) href.getValue();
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

    @Override
    public SvgAnimatedRect getViewBox() {
        // Implements ViewBoxAware's method; LayoutItem reads its viewBox the same way.
        return (SvgAnimatedRect) viewBox.getValue();
    }

    public SvgAnimatedPreserveAspectRatio getPreserveAspectRatio() {
        return (SvgAnimatedPreserveAspectRatio) preserveAspectRatio.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getPatternUnits() {
        return (SvgAnimatedEnumObject) patternUnits.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getPatternContentUnits() {
        return (SvgAnimatedEnumObject) patternContentUnits.getValue();
    }

    @Exposed
    public SvgAnimatedTransformList getPatternTransform() {
        // A ClassCastException from this cast means MatrixValue's stored value is not an
        // SvgAnimatedTransformList.
        return (SvgAnimatedTransformList) patternTransform.getValue();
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
