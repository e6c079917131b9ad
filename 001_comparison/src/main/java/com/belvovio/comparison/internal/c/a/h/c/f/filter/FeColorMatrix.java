/*
 * Models a color-matrix filter primitive element as a set of attribute options. The constructor
 * builds one option per attribute and passes this element to each one as owner. Every getter reads
 * that option's current value and casts it to the animated type it exposes, so values are worked
 * out by the option classes and not stored here. The five region getters fulfil FilterRegion,
 * while getIn, getMatrixType and getValuesList add the input name, the matrix type and the values
 * list.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.FilterPrimitiveElement;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.transform.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.EnumOption;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.ObjectOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes.ColorMatrixTypeAttribute;

@Internal
@Exposed
public class FeColorMatrix extends FilterPrimitiveElement implements FilterRegion {

    /**
     * Holds the "values" option, which unlike the region options is given no default text; its
     * value is read back as a HeaderOnlyRecordData.
     */
    private final ObjectOption values;
    private final NonNegativeFloatOption xAttr;
    private final NonNegativeFloatOption yAttr;
    private final NonNegativeFloatOption widthAttr;
    private final NonNegativeFloatOption heightAttr;
    private final StringValue resultAttr;
    private final StringValue inAttr;
    /**
     * Typed as the general EnumOption, though the constructor fills it with a
     * ColorMatrixTypeAttribute.
     */
    private final EnumOption operand;


    public FeColorMatrix(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);

        values = new ObjectOption(this, "values");
        // The region options take a default as their third argument: x and y start at "0%", and
        // width and height at "100%".
        xAttr = new NonNegativeFloatOption(this, "x", "0%");
        yAttr = new NonNegativeFloatOption(this, "y", "0%");
        widthAttr = new NonNegativeFloatOption(this, "width", "100%");
        heightAttr = new NonNegativeFloatOption(this, "height", "100%");
        resultAttr = new StringValue(this, "result");
        inAttr = new StringValue(this, "in");
        operand = new ColorMatrixTypeAttribute(this);
    }

    @Override
    public SvgAnimatedLength getX() {
        // The cast throws ClassCastException if the option's value is not an SvgAnimatedLength,
        // and the other getters follow the same rule for their own types.
        return (SvgAnimatedLength) xAttr.getValue();
    }

    @Override
    public SvgAnimatedLength getY() {
        return (SvgAnimatedLength) yAttr.getValue();
    }

    @Override
    public SvgAnimatedLength getWidth() {
        return (SvgAnimatedLength) widthAttr.getValue();
    }

    @Override
    public SvgAnimatedLength getHeight() {
        return (SvgAnimatedLength) heightAttr.getValue();
    }

    @Override
    public SvgAnimatedString getResult() {
        return (SvgAnimatedString) resultAttr.getValue();
    }

    @Exposed
    public SvgAnimatedString getIn() {
        return (SvgAnimatedString) inAttr.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getMatrixType() {
        return (SvgAnimatedEnumObject) operand.getValue();
    }

    @Exposed
    public HeaderOnlyRecordData getValuesList() {
        return (HeaderOnlyRecordData) values.getValue();
    }

}
