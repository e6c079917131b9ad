/*
 * Transfer function element storing a function type, a table of values and five numeric
 * parameters. Each getter casts its option's value to an animated enum, a NumberList or an
 * SvgAnimatedNumber, so every option must yield the type its getter expects. All seven options are
 * created in the constructor after super returns.
 */
package com.belvovio.comparison.internal.svg.elements;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.lib.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.NumberList;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.lib.markup.html.dom.svg.datatypes.SvgAnimatedNumber;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes.TransferFunctionTypeAttribute;
import com.belvovio.comparison.internal.options.FloatValue;
import com.belvovio.comparison.internal.options.ObjectOption;

@Internal
@Exposed
public class SvgTransferFunctionElement extends StyledElement {
    private final TransferFunctionTypeAttribute type;
    private final ObjectOption tableValues;
    private final FloatValue slope;
    private final FloatValue intercept;
    private final FloatValue amplitude;
    private final FloatValue exponent;
    private final FloatValue offset;

    public SvgTransferFunctionElement(QualifiedName fullname, HtmlDocument doc) {
        super(fullname, doc);

        // The type attribute object receives only the element; no attribute name or default text
        // is passed here.
        this.type = new TransferFunctionTypeAttribute(this);
        // tableValues is a generic ObjectOption, so getTableValues relies on its value being a
        // NumberList at the cast.
        this.tableValues = new ObjectOption(this, "tableValues");
        // slope, amplitude and exponent are given the default text "1", while intercept and offset
        // use the two-argument constructor with no default text.
        this.slope = new FloatValue(this, "slope", "1");
        this.intercept = new FloatValue(this, "intercept");
        this.amplitude = new FloatValue(this, "amplitude", "1");
        this.exponent = new FloatValue(this, "exponent", "1");
        this.offset = new FloatValue(this, "offset");
    }

    @Exposed
    public SvgAnimatedEnumObject getType() {
        return (SvgAnimatedEnumObject) this.type.getValue();
    }

    @Exposed
    public NumberList getTableValues() {
        return (NumberList) this.tableValues.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getSlope() {
        return (SvgAnimatedNumber) this.slope.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getIntercept() {
        return (SvgAnimatedNumber) this.intercept.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getAmplitude() {
        return (SvgAnimatedNumber) this.amplitude.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getExponent() {
        return (SvgAnimatedNumber) this.exponent.getValue();
    }

    @Exposed
    public SvgAnimatedNumber getOffset() {
        return (SvgAnimatedNumber) this.offset.getValue();
    }
}
