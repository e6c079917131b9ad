/*
 * Models a composite filter primitive element that takes two inputs. Its constructor creates one
 * option per attribute with this element as owner. Each getter reads that option's current value
 * and casts it to the exposed animated type. The region getters fulfil FilterRegion, while getIn,
 * getIn2 and getOperand expose the first input, the second input and the operand enum.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.filter;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.FilterPrimitiveElement;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.thirdparty.rendering.html.dom.svg.transform.SvgAnimatedLength;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedString;
import com.belvovio.comparison.internal.options.EnumOption;
import com.belvovio.comparison.internal.options.NonNegativeFloatOption;
import com.belvovio.comparison.internal.options.StringValue;
import com.belvovio.comparison.internal.thirdparty.rendering.html.runtime.enums.FileNameHelper;

@Internal
@Exposed
public class FeComposite extends FilterPrimitiveElement implements FilterRegion {

    private final NonNegativeFloatOption xAttr;
    private final NonNegativeFloatOption yAttr;
    private final NonNegativeFloatOption widthAttr;
    private final NonNegativeFloatOption heightAttr;
    private final StringValue resultAttr;
    private final StringValue inAttr;
    /**
     * Holds the second input name, read through getIn2; it is set up the same way as inAttr, with
     * no default text.
     */
    private final StringValue in2Attr;
    /**
     * Declared as EnumOption and filled with a FileNameHelper, so getOperand reaches it only
     * through getValue.
     */
    private final EnumOption operand;


    public FeComposite(QualifiedName qualifiedName, HtmlDocument document) {
        super(qualifiedName, document);

        // Uses the same region defaults as the other filter primitives here: "0%" for x and y, and
        // "100%" for width and height.
        xAttr = new NonNegativeFloatOption(this, "x", "0%");
        yAttr = new NonNegativeFloatOption(this, "y", "0%");
        widthAttr = new NonNegativeFloatOption(this, "width", "100%");
        heightAttr = new NonNegativeFloatOption(this, "height", "100%");
        resultAttr = new StringValue(this, "result");
        inAttr = new StringValue(this, "in");
        in2Attr = new StringValue(this, "in2");
        operand = new FileNameHelper(this);
    }

    @Override
    public SvgAnimatedLength getX() {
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
    public SvgAnimatedString getIn2() {
        return (SvgAnimatedString) in2Attr.getValue();
    }

    @Exposed
    public SvgAnimatedEnumObject getOperand() {
        // Throws ClassCastException if the option yields anything other than an
        // SvgAnimatedEnumObject.
        return (SvgAnimatedEnumObject) operand.getValue();
    }
}
